/*
 * Checks PlayerStats.addXP, which adds XP to one skill, levels it up as many times as the XP pays
 * for and returns the number of levels gained.
 */
package com.miretra.parcoolprogression.model;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.model.PlayerStats.Skill;
import org.junit.jupiter.api.Test;

class PlayerStatsTest {

    @Test
    void multiLevelJumpCarriesLeftoverAndTouchesOneSkill() {
        // Each level costs level times the base: 9 + 56 = 65 pays 10, 20 and 30 to reach level 4
        // with 5 left; 35 more makes 40, exactly level 4's cost, leaving 0. Agility stays
        // untouched.
        PlayerStats p = new PlayerStats();
        assertEquals(0, p.addXP(Skill.STRENGTH, 9, 10));
        assertEquals(9, p.getStrengthXP());
        assertEquals(3, p.addXP(Skill.STRENGTH, 56, 10));
        assertEquals(4, p.getStrengthLevel());
        assertEquals(5, p.getStrengthXP());
        assertEquals(1, p.addXP(Skill.STRENGTH, 35, 10));
        assertEquals(5, p.getStrengthLevel());
        assertEquals(0, p.getStrengthXP());
        assertEquals(1, p.getAgilityLevel());
        assertEquals(0, p.getAgilityXP());
    }

    @Test
    void maxLevelDiscardsXpAndStopsTheLoop() {
        // At level 20 added XP is discarded and the stored 7 stays. From level 19, 7 + 1000 pays
        // 190 for level 20 and the 817 left is kept.
        PlayerStats p = new PlayerStats();
        p.setAgilityLevel(20);
        p.setAgilityXP(7);
        assertEquals(0, p.addXP(Skill.AGILITY, 1000, 10));
        assertEquals(7, p.getAgilityXP());
        assertEquals(20, p.getAgilityLevel());
        p.setAgilityLevel(19);
        assertEquals(1, p.addXP(Skill.AGILITY, 1000, 10));
        assertEquals(20, p.getAgilityLevel());
        assertEquals(817, p.getAgilityXP());
    }

    @Test
    void hugeValuesDoNotOverflow() {
        PlayerStats p = new PlayerStats();
        // Sums are computed wider than int: (MAX − 1) + MAX pays level 1's cost of MAX and keeps
        // MAX − 1, since level 2 costs twice MAX. A leftover beyond int range is stored as
        // Integer.MAX_VALUE.
        p.setStrengthXP(Integer.MAX_VALUE - 1);
        assertEquals(1, p.addXP(Skill.STRENGTH, Integer.MAX_VALUE, Integer.MAX_VALUE));
        assertEquals(2, p.getStrengthLevel());
        assertEquals(Integer.MAX_VALUE - 1, p.getStrengthXP());
        p.setStrengthLevel(19);
        p.setStrengthXP(Integer.MAX_VALUE);
        assertEquals(1, p.addXP(Skill.STRENGTH, Integer.MAX_VALUE, 1));
        assertEquals(Integer.MAX_VALUE, p.getStrengthXP(), "leftover clamped into int");
    }
}
