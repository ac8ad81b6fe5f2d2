package com.miretra.parcoolprogression.logic;

/**
 * Tick-by-tick sprint accounting: accumulates horizontal distance while the
 * player is eligible and converts it to skill XP every {@code blocksPerXp}
 * blocks. Any single-tick step longer than {@link #MAX_STEP} (such as a
 * teleport) earns nothing.
 */
public final class SprintTracker {

    /** Longest horizontal step per tick that still counts. */
    public static final double MAX_STEP = 2.0;

    /** Previous sample and leftover fractional distance carried into the next tick. */
    public static final class State {
        private double distance;
        private double lastX;
        private double lastZ;
        private boolean hasLast;
    }

    private SprintTracker() {
    }

    /**
     * Advances one tick. Returns the XP earned this tick (0 when no whole unit
     * was crossed, while ineligible, or on a suspicious single-tick jump).
     */
    public static int onTick(State s, double x, double z, boolean eligible,
                             double blocksPerXp, int xpPerUnit) {
        // Position is always updated, even when ineligible, so the first eligible tick measures
        // from the last real spot, not an old one.
        boolean hadLast = s.hasLast;
        double dx = x - s.lastX;
        double dz = z - s.lastZ;
        s.lastX = x;
        s.lastZ = z;
        s.hasLast = true;
        // The first sample has no previous position and earns nothing.
        if (!hadLast || !eligible) {
            return 0;
        }
        double moved = Math.sqrt(dx * dx + dz * dz);
        // A step over 2 blocks earns nothing and is not added to the carried distance.
        if (moved > MAX_STEP) {
            return 0; // teleport guard
        }
        double dist = s.distance + moved;
        int xp = 0;
        if (dist >= blocksPerXp) {
            int units = (int) (dist / blocksPerXp);
            // The remainder is carried forward: at 10 blocks per XP, 23.5 blocks gives 2 units and
            // keeps 3.5.
            dist -= units * blocksPerXp;
            // Negative XP-per-unit is floored to 0.
            xp = Math.max(0, units * xpPerUnit);
        }
        s.distance = dist;
        return xp;
    }
}
