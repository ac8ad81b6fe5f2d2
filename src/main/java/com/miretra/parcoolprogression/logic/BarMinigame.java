package com.miretra.parcoolprogression.logic;

/**
 * The shared rules of the moving-bar mini-game: judging where the moving cursor
 * stopped against the target and the zone around it, and rendering the 30-cell
 * bar as chat text. {@link TreadmillLogic} and {@link DumbbellLogic} build on
 * these rules.
 */
public final class BarMinigame {

    /** Number of cells on one bar. */
    public static final int CELLS = 30;

    /** The most a minigame can score. */
    public static final int MAX_SCORE = 50;

    /** Shared target rule: the target lands here or further right. */
    public static final int TARGET_MIN = 5;

    /** Shared target rule: the target lands at most this many cells past {@link #TARGET_MIN}. */
    public static final int TARGET_SPAN = CELLS - 9;

    /** The three ways one hit can land. */
    public enum Hit {
        /**
         * Each hit's point value; a green hit counts double a yellow one and a miss adds nothing.
         */
        GREEN(2),
        YELLOW(1),
        MISS(0);

        private final int points;

        Hit(int points) {
            this.points = points;
        }

        public int points() {
            return points;
        }
    }

    private BarMinigame() {
    }

    /**
     * Judges one hit: the exact target cell is green, anything within
     * {@code zoneRange} cells on either side is yellow, everything else a miss.
     */
    public static Hit judge(int cursor, int target, int zoneRange) {
        // The exact-target check comes first because the target cell also lies inside the yellow
        // range.
        if (cursor == target) {
            return Hit.GREEN;
        }
        // The range is inclusive on both ends, so a zone range of 2 covers five cells in all, the
        // target included; it is not clipped to the bar.
        if (cursor >= target - zoneRange && cursor <= target + zoneRange) {
            return Hit.YELLOW;
        }
        return Hit.MISS;
    }

    /**
     * The cursor advances one cell every N ticks; N shrinks by one at a score of
     * 15 and by two at 35, never going below 1.
     */
    public static int interval(int baseInterval, int score) {
        // The higher threshold is tested first so a score of 35 or more takes the two-step cut;
        // base 3 at score 40 gives 1, base 1 stays 1.
        if (score >= 35) {
            return Math.max(1, baseInterval - 2);
        }
        if (score >= 15) {
            return Math.max(1, baseInterval - 1);
        }
        return baseInterval;
    }

    /**
     * Renders the bar as chat text with § color codes: the target cell is green,
     * the zone around it yellow, the rest red; the cursor's cell uses the bright
     * variant of its color.
     */
    public static String renderBar(int cursor, int target, int zoneRange) {
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < CELLS; i++) {
            boolean cur = (i == cursor);
            // Same priority as judge: the target cell wins over the zone, so the colours match the
            // verdict a hit would get.
            if (i == target) {
                bar.append(cur ? "§a_" : "§2_");
            } else if (i >= target - zoneRange && i <= target + zoneRange) {
                bar.append(cur ? "§e_" : "§6_");
            } else {
                bar.append(cur ? "§c_" : "§4_");
            }
        }
        return bar.toString();
    }
}
