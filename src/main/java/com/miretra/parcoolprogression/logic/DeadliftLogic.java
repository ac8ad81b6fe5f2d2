/*
 * Turns a deadlift weight level into XP, click and decay multipliers, per-rep XP, a percentage and
 * a 20-cell chat progress bar. The three multipliers grow linearly with how many levels the weight
 * sits above level 1, so level 1 always gives the neutral value.
 */
package com.miretra.parcoolprogression.logic;

/** Pure deadlift numbers. */
public final class DeadliftLogic {
    public static final int MIN_WEIGHT_LEVEL = 1;
    public static final int MAX_WEIGHT_LEVEL = 3;
    public static final int BAR_CELLS = BarMinigame.CELLS;
    /**
     * Width of the progress bar drawn by renderBar, which differs from the 30-cell minigame bar in
     * BAR_CELLS.
     */
    public static final int BAR_RENDER_CELLS = 20;
    private DeadliftLogic() {
    }
    public static int clampWeight(int weightLevel) {
        // Pulls any level into 1..3, for example 0 becomes 1 and 5 becomes 3.
        return Math.max(MIN_WEIGHT_LEVEL, Math.min(MAX_WEIGHT_LEVEL, weightLevel));
    }
    public static double weightXpMultiplier(double weightXpBonus, int weightLevel) {
        // Levels below 1 count as 1, so the bonus never turns negative; bonus 0.25 at level 3
        // gives 1 + 0.25 * 2 = 1.5.
        return 1.0D + weightXpBonus * (Math.max(MIN_WEIGHT_LEVEL, weightLevel) - MIN_WEIGHT_LEVEL);
    }
    public static double clickMultiplier(double weightClickPenalty, int weightLevel) {
        // The result never drops below 0.2: penalty 0.3 at level 3 gives 0.4, while penalty 0.5 at
        // level 3 would give 0 and is raised to 0.2.
        return Math.max(0.2D, 1.0D - weightClickPenalty * (Math.max(MIN_WEIGHT_LEVEL, weightLevel) - MIN_WEIGHT_LEVEL));
    }
    public static double decayMultiplier(double weightDecayBonus, int weightLevel) {
        return 1.0D + weightDecayBonus * (Math.max(MIN_WEIGHT_LEVEL, weightLevel) - MIN_WEIGHT_LEVEL);
    }
    public static int repXp(int xpPerRep, double xpMultiplier, double weightXpBonus, int weightLevel) {
        // Rounds the product of all three factors, for example 10 XP * 1.0 * 1.5 gives 15.
        return (int) Math.round(xpPerRep * xpMultiplier * weightXpMultiplier(weightXpBonus, weightLevel));
    }
    public static int percent(float progress) {
        // Only the top is capped: 0.456 gives 46 and 1.2 gives 100.
        return Math.min(100, Math.round(progress * 100.0F));
    }
    public static String renderBar(float progress) {
        // The filled count is held to 0..20, so 0.5 gives 10 green cells and 10 gray cells, and
        // 1.3 gives all 20 green.
        int filled = Math.min(BAR_RENDER_CELLS, Math.max(0, Math.round(progress * BAR_RENDER_CELLS)));
        StringBuilder bar = new StringBuilder("§a");
        for (int i = 0; i < filled; i++) {
            bar.append('█');
        }
        // The gray color code is appended even when every cell is filled.
        bar.append("§8");
        for (int i = filled; i < BAR_RENDER_CELLS; i++) {
            bar.append('█');
        }
        return bar.toString();
    }
}
