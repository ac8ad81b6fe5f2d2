/*
 * Dumbbell reward numbers: the shared bar speed rule with a 3-tick base, XP from score, and
 * exhaustion of 0.15 per point.
 */
package com.miretra.parcoolprogression.logic;

/** Pure dumbbell numbers. */
public final class DumbbellLogic {
    public static final int MAX_SCORE = BarMinigame.MAX_SCORE;
    public static final int ZONE_RANGE = 2;
    private static final int BASE_INTERVAL = 3;
    private DumbbellLogic() {
    }
    public static int cursorInterval(int score) {
        return BarMinigame.interval(BASE_INTERVAL, score);
    }
    public static int xp(int score, double xpMultiplier) {
        // A score of 0 still pays 1 XP.
        return Math.max(1, (int) Math.round(score * xpMultiplier));
    }
    public static float exhaustion(int score) {
        return score * 0.15F;
    }
}
