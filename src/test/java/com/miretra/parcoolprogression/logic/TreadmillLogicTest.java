/*
 * Checks the treadmill's pure number rules: setting clamps, zone size, tick interval, XP
 * multiplier and reward, the XP cap and step-sound spacing.
 */
package com.miretra.parcoolprogression.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TreadmillLogicTest {

    @Test
    void settingsClampAndZoneShrinksWithIncline() {
        // Speed is clamped to 1 through 10 and incline to 0 through 5; the zone is 2 at 2 and
        // shrinks to 1 from 3 upward.
        assertEquals(1, TreadmillLogic.clampSpeed(0));
        assertEquals(10, TreadmillLogic.clampSpeed(11));
        assertEquals(0, TreadmillLogic.clampIncline(-1));
        assertEquals(5, TreadmillLogic.clampIncline(6));
        assertEquals(2, TreadmillLogic.zoneRange(2));
        assertEquals(1, TreadmillLogic.zoneRange(3));
        assertEquals(1, TreadmillLogic.zoneRange(9));
    }

    @Test
    void intervalBaseFollowsSpeedBands() {
        // The interval is 3 at speed 3, 2 for speeds 4 to 6 and 1 from 7; a second argument of 35
        // brings speed 3 down to 1.
        assertEquals(3, TreadmillLogic.interval(3, 0));
        assertEquals(2, TreadmillLogic.interval(4, 0));
        assertEquals(2, TreadmillLogic.interval(6, 0));
        assertEquals(1, TreadmillLogic.interval(7, 0));
        assertEquals(1, TreadmillLogic.interval(3, 35));
    }

    @Test
    void xpAndSoundNumbers() {
        // At speed 10 and incline 5 the multiplier is 3.0, so 50 XP becomes 150. maxXp is 150
        // scaled by its argument. The step-sound interval falls from 7 at speed 1 to 2 at speed 10
        // and stays 2 above it.
        assertEquals(3.0F, TreadmillLogic.xpMultiplier(10, 5), 1e-5F);
        assertEquals(150, TreadmillLogic.xpReward(50, 10, 5, 1.0F));
        assertEquals(5, TreadmillLogic.xpReward(3, 1, 0, 1.5F));
        assertEquals(150, TreadmillLogic.maxXp(1.0));
        assertEquals(75, TreadmillLogic.maxXp(0.5));
        assertEquals(7, TreadmillLogic.stepSoundInterval(1));
        assertEquals(6, TreadmillLogic.stepSoundInterval(3));
        assertEquals(2, TreadmillLogic.stepSoundInterval(10));
        assertEquals(2, TreadmillLogic.stepSoundInterval(20));
    }
}
