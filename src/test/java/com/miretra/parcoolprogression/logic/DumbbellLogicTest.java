/*
 * Checks the dumbbell's cursor speed at the two ends of the score range and how its XP is rounded.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DumbbellLogicTest {

    @Test
    void cursorStartsAtThreeTicksAndReachesOne() {
        // Three ticks per cell at score 0 and one at MAX_SCORE.
        assertEquals(3, DumbbellLogic.cursorInterval(0));
        assertEquals(1, DumbbellLogic.cursorInterval(DumbbellLogic.MAX_SCORE));
    }

    @Test
    void xpRoundsWithAFloorOfOne() {
        // A score of 0 still gives 1 XP, and 10 × 1.25 = 12.5 comes out as 13.
        assertEquals(1, DumbbellLogic.xp(0, 2.0));
        assertEquals(13, DumbbellLogic.xp(10, 1.25));
    }
}
