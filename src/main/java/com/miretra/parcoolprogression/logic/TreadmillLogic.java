package com.miretra.parcoolprogression.logic;

/**
 * Pure treadmill numbers.
 */
public final class TreadmillLogic {

    public static final int MAX_SCORE = BarMinigame.MAX_SCORE;
    public static final int MIN_SPEED = 1;
    public static final int MAX_SPEED = 10;
    public static final int MIN_INCLINE = 0;
    public static final int MAX_INCLINE = 5;
    public static final int MAX_LAPS = 3;
    /** Ticks between accepted hits. */
    public static final int HIT_COOLDOWN_TICKS = 3;

    private TreadmillLogic() {
    }

    public static int clampSpeed(int speed) {
        return Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
    }

    public static int clampIncline(int incline) {
        return Math.max(MIN_INCLINE, Math.min(MAX_INCLINE, incline));
    }

    public static int zoneRange(int incline) {
        // Incline 0 to 2 gives a range of 2; 3 to 5 gives 1; the floor of 1 holds for higher
        // values.
        return Math.max(1, 2 - incline / 3);
    }

    /** The shared bar rule with a speed-derived base interval. */
    public static int interval(int speed, int score) {
        // Speeds 1 to 3 step every 3 ticks, 4 to 6 every 2, 7 and up every tick, before the score
        // cut.
        int base = speed <= 3 ? 3 : (speed <= 6 ? 2 : 1);
        return BarMinigame.interval(base, score);
    }

    public static float xpMultiplier(int speed, int incline) {
        // Speed 10 at incline 5 gives 1 + 1.0 + 1.0 = 3.0.
        return 1.0F + speed * 0.1F + incline * 0.2F;
    }

    public static int xpReward(int score, int speed, int incline, float configMultiplier) {
        return Math.round(score * xpMultiplier(speed, incline) * configMultiplier);
    }

    public static float exhaustion(int score, int speed, int incline) {
        return score * 0.15F * xpMultiplier(speed, incline);
    }

    /** {@code MAX_SCORE * MAX_LAPS}: 150 before the config multiplier. */
    public static int maxXp(double configMultiplier) {
        return (int) Math.round(MAX_SCORE * MAX_LAPS * configMultiplier);
    }

    /** Animation speed grows by 0.1 per speed step from a base of 0.5. */
    public static double animationSpeed(int speed) {
        return 0.5D + speed * 0.1D;
    }

    /** Ticks between step sounds: speed 1 gives 7 ticks, speed 10 the 2-tick floor. */
    public static int stepSoundInterval(int speed) {
        // Integer division: speed 3 gives 7 - 1 = 6 ticks.
        return Math.max(2, 7 - speed / 2);
    }
}
