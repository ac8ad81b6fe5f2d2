/*
 * Checks the arithmetic helpers behind the deadlift: weight clamping, the XP and decay
 * multipliers, the click penalty, rep XP, percent and the progress bar.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DeadliftLogicTest {

    @Test
    void weightLevelsClampAndScaleMultipliers() {
        // Weight 0 is raised to 1 and weight 7 is lowered to 3.
        assertEquals(1, DeadliftLogic.clampWeight(0));
        assertEquals(3, DeadliftLogic.clampWeight(7));
        // These results fit 1 + step × (weight − 1) with nothing below 1.0: 0.25 at weight 3 gives
        // 1.5, weight 5 gives 2.0 because it is not clamped here, and weight 0 stays at 1.0. Decay
        // follows the same pattern, with 0.1 at 3 giving 1.2.
        assertEquals(1.5, DeadliftLogic.weightXpMultiplier(0.25, 3), 1e-9);
        assertEquals(1.0, DeadliftLogic.weightXpMultiplier(0.25, 0), 1e-9);
        assertEquals(2.0, DeadliftLogic.weightXpMultiplier(0.25, 5), 1e-9);
        assertEquals(1.2, DeadliftLogic.decayMultiplier(0.1, 3), 1e-9);
        assertEquals(1.0, DeadliftLogic.decayMultiplier(0.1, -4), 1e-9);
    }

    @Test
    void clickMultiplierFloorsAtPointTwo() {
        // 0.25 at 2 gives 0.75, 0.5 at 3 ends at the 0.2 floor, and 0 clicks give 1.0.
        assertEquals(0.75, DeadliftLogic.clickMultiplier(0.25, 2), 1e-9);
        assertEquals(0.2, DeadliftLogic.clickMultiplier(0.5, 3), 1e-9);
        assertEquals(1.0, DeadliftLogic.clickMultiplier(0.5, 0), 1e-9);
    }

    @Test
    void repXpRoundsAndPercentCapsOnlyFromAbove() {
        // repXp returns a rounded whole number, 13 for these inputs.
        assertEquals(13, DeadliftLogic.repXp(10, 1.0, 0.25, 2));
        // percent caps at 100 but lets negatives through, so -0.25 becomes -25.
        assertEquals(100, DeadliftLogic.percent(1.5F));
        assertEquals(-25, DeadliftLogic.percent(-0.25F));
        assertEquals(50, DeadliftLogic.percent(0.5F));
    }

    @Test
    void renderBarClampsFilledCells() {
        // The bar has twenty cells: 0.47 gives 9.4 and fills 9, -1 fills none and 2 fills all 20.
        // Both colour codes are always present, even next to an empty run.
        assertEquals("§a" + "█".repeat(9) + "§8" + "█".repeat(11), DeadliftLogic.renderBar(0.47F));
        assertEquals("§a§8" + "█".repeat(20), DeadliftLogic.renderBar(-1F));
        assertEquals("§a" + "█".repeat(20) + "§8", DeadliftLogic.renderBar(2F));
    }
}
