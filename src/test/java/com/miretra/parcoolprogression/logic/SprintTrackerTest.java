/*
 * Checks the per-tick sprint counter, which turns horizontal movement between samples into XP,
 * carrying the last position and the unpaid distance in a SprintTracker.State between calls.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SprintTrackerTest {

    @Test
    void firstSampleEarnsNothingAndIneligibleTicksStillMovePosition() {
        // The first call only records a position. An ineligible tick earns nothing but still moves
        // the stored position, so the next step is measured from 150, one block for 2 XP, not from
        // 2.
        SprintTracker.State s = new SprintTracker.State();
        assertEquals(0, SprintTracker.onTick(s, 1, 0, true, 0.5, 1));
        assertEquals(2, SprintTracker.onTick(s, 2, 0, true, 0.5, 1));
        assertEquals(0, SprintTracker.onTick(s, 150, 0, false, 0.5, 1));
        assertEquals(2, SprintTracker.onTick(s, 151, 0, true, 0.5, 1));
    }

    @Test
    void teleportGuardDropsLongStepsButTwoBlocksCount() {
        SprintTracker.State s = new SprintTracker.State();
        // A step over 2 blocks, like the 2.5 diagonal, earns nothing. The 1.5 and 1.0 steps pile
        // up below the 3-block unit, and the exact 2.0 step lifts the total to 4.5, paying 1 and
        // leaving 1.5.
        SprintTracker.onTick(s, 0, 0, true, 3, 1);
        assertEquals(0, SprintTracker.onTick(s, 1.5, 0, true, 3, 1));
        assertEquals(0, SprintTracker.onTick(s, 3, 2, true, 3, 1), "2.5 diagonal is a jump");
        assertEquals(0, SprintTracker.onTick(s, 4, 2, true, 3, 1));
        assertEquals(1, SprintTracker.onTick(s, 6, 2, true, 3, 1), "exactly 2.0 counts");
    }

    @Test
    void remainderCarriesAndNegativeXpIsFloored() {
        SprintTracker.State s = new SprintTracker.State();
        // 1.75 blocks at 0.5 per unit is 3 units × 3 XP = 9, with 0.25 carried; the next 0.25
        // completes one more unit. A negative rate yields 0.
        SprintTracker.onTick(s, 0, 0, true, 0.5, 3);
        assertEquals(9, SprintTracker.onTick(s, 1.75, 0, true, 0.5, 3));
        assertEquals(3, SprintTracker.onTick(s, 2, 0, true, 0.5, 3), "0.25 left + 0.25");
        assertEquals(0, SprintTracker.onTick(s, 2.25, 0, true, 0.5, 3));
        assertEquals(0, SprintTracker.onTick(s, 4, 0, true, 0.5, -3));
    }
}
