/*
 * Checks the static progression rules: whether skill levels permit an action, which announced
 * actions unlock between two levels, XP cost and progress, and that a swapped requirements table
 * changes the cap and rules. The table is shared static state inside ProgressionLogic, so tests
 * that swap it depend on restore running afterwards.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProgressionLogicTest {

    @AfterEach
    void restore() {
        // Puts the default table back after each test, so a table set by one test cannot leak into
        // tests that assume the default cap of 20 and the default levels.
        ProgressionLogic.setTable(RequirementsTable.defaults());
    }

    @Test
    void canPerformUsesTheActionsSkillAndAllowsUnknown() {
        // An action name absent from the table is allowed even at level 0. Vault is judged on the
        // first level argument (3 passes, 2 fails whatever the second is), while ClimbPoles is
        // judged on the second, so the requirement's skill picks the argument.
        assertTrue(ProgressionLogic.canPerformAction("NoSuchAction", 0, 0));
        assertFalse(ProgressionLogic.canPerformAction("Vault", 2, 20));
        assertTrue(ProgressionLogic.canPerformAction("Vault", 3, 1));
        assertFalse(ProgressionLogic.canPerformAction("ClimbPoles", 20, 1));
        assertTrue(ProgressionLogic.canPerformAction("ClimbPoles", 1, 2));
    }

    @Test
    void actionsUnlockedStrictlyAboveOldLevelAnnouncedOnly() {
        // The range excludes the old level and includes the new one: 4 to 4 gives nothing, and 1
        // to 3 gives Vault. Breakfall also needs level 17 but is left out of the 16-to-17 list
        // because it is not announced. The boolean picks the skill.
        assertEquals(List.of(), ProgressionLogic.actionsUnlocked(true, 4, 4));
        assertEquals(List.of("Vault"), ProgressionLogic.actionsUnlocked(true, 1, 3));
        assertEquals(List.of("HideInBlock", "Slide", "Dodge"), ProgressionLogic.actionsUnlocked(true, 4, 9));
        assertEquals(List.of("BreakfallReady", "Tap"), ProgressionLogic.actionsUnlocked(true, 16, 17));
        assertEquals(List.of("ClimbPoles"), ProgressionLogic.actionsUnlocked(false, 0, 3));
    }

    @Test
    void xpRequiredAndProgressAtAndBelowCap() {
        // xpForLevel multiplies in long, so 100,000 × 100,000 fits. xpRequired is level times the
        // base (2 × 100 = 200), saturates at Integer.MAX_VALUE, and at the cap returns the current
        // XP unchanged. progressFraction is 50 / 200 = 0.25, clamped to 1.
        assertEquals(10_000_000_000L, ProgressionLogic.xpForLevel(100_000, 100_000));
        assertEquals(200, ProgressionLogic.xpRequired(2, 0, 100));
        assertEquals(Integer.MAX_VALUE, ProgressionLogic.xpRequired(19, 0, Integer.MAX_VALUE));
        assertEquals(42, ProgressionLogic.xpRequired(20, 42, 100));
        assertEquals(0.25f, ProgressionLogic.progressFraction(2, 50, 100), 1e-6f);
        assertEquals(1.0f, ProgressionLogic.progressFraction(2, 300, 100));
        assertEquals(1.0f, ProgressionLogic.progressFraction(20, 0, 100));
    }

    @Test
    void swappedTableDrivesCapAndRules() {
        // Vault now needs level 4 in the second skill and is the only entry, so Crawl is allowed,
        // Vault fails with 3 despite 20 in the first argument, and 5 becomes the cap.
        ProgressionLogic.setTable(RequirementsTable.of(5,
                Map.of("Vault", new RequirementsTable.Requirement(false, 4, true))));
        assertEquals(5, ProgressionLogic.maxLevel());
        assertEquals(42, ProgressionLogic.xpRequired(5, 42, 100));
        assertEquals(1.0f, ProgressionLogic.progressFraction(5, 0, 100));
        assertTrue(ProgressionLogic.canPerformAction("Crawl", 0, 0));
        assertFalse(ProgressionLogic.canPerformAction("Vault", 20, 3));
        assertThrows(NullPointerException.class, () -> ProgressionLogic.setTable(null));
    }
}
