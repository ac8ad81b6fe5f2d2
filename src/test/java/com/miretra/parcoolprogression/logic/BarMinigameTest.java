/*
 * Covers the pure parts of the bar minigame: judging a stop position, the cursor interval as the
 * score grows, and the coloured bar string.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.logic.BarMinigame.Hit;
import org.junit.jupiter.api.Test;

class BarMinigameTest {

    @Test
    void judgeGreenOnTargetYellowInclusiveZoneMissOutside() {
        // judge takes position, target and zone. An exact match is GREEN, a distance of up to zone
        // on either side is YELLOW and anything further is MISS; with zone 0 only the exact match
        // counts.
        assertEquals(Hit.GREEN, BarMinigame.judge(10, 10, 2));
        assertEquals(Hit.YELLOW, BarMinigame.judge(8, 10, 2));
        assertEquals(Hit.YELLOW, BarMinigame.judge(12, 10, 2));
        assertEquals(Hit.MISS, BarMinigame.judge(7, 10, 2));
        assertEquals(Hit.MISS, BarMinigame.judge(13, 10, 2));
        assertEquals(Hit.MISS, BarMinigame.judge(11, 10, 0));
        // Position -2 lies outside the bar but is still within 2 of target 0.
        assertEquals(Hit.YELLOW, BarMinigame.judge(-2, 0, 2), "zone is not clipped to the bar");
    }

    @Test
    void intervalCutsAt15And35WithFloorOfOne() {
        // interval(base, score) keeps base below score 15, drops by 1 from 15 and by 2 from 35,
        // and never goes below 1. Base 3 gives 3, 2, 2, 1, and bases 1 and 2 end at 1.
        assertEquals(3, BarMinigame.interval(3, 14));
        assertEquals(2, BarMinigame.interval(3, 15));
        assertEquals(2, BarMinigame.interval(3, 34));
        assertEquals(1, BarMinigame.interval(3, 35));
        assertEquals(1, BarMinigame.interval(1, 15));
        assertEquals(1, BarMinigame.interval(2, 35));
    }

    @Test
    void renderBarColoursMatchJudgeAndBrightenCursor() {
        // Each cell is three characters. With the cursor on target 10, that cell is §a, the other
        // zone cells are §6 and cells outside the zone are §4.
        String bar = BarMinigame.renderBar(10, 10, 2);
        assertEquals(BarMinigame.CELLS * 3, bar.length());
        assertEquals("§a_", cell(bar, 10));
        assertEquals("§6_", cell(bar, 8));
        assertEquals("§6_", cell(bar, 12));
        assertEquals("§4_", cell(bar, 7));
        assertEquals("§4_", cell(bar, 13));
        // With the cursor off target, the target alone is §2, a cursor inside the zone is §e and a
        // cursor outside it is §c.
        String other = BarMinigame.renderBar(11, 10, 2);
        assertEquals("§2_", cell(other, 10));
        assertEquals("§e_", cell(other, 11));
        assertEquals("§c_", cell(BarMinigame.renderBar(0, 10, 2), 0));
    }

    private static String cell(String bar, int i) {
        return bar.substring(i * 3, i * 3 + 3);
    }
}
