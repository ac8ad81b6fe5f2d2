/*
 * Opens the progression screen through its keybind and checks the lines it renders. One host and
 * one player are shared by both tests and the host is stopped once after all of them, so pressH
 * sets both levels on every call instead of relying on a fresh player.
 */
package com.miretra.parcoolprogression.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.client.KeybindManager;
import host.ClientActions;
import host.Host;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ProgressionScreenTest {
    /**
     * Booted when the class loads, before any test runs.
     */
    static Host host = TestGame.boot();
    static ServerPlayer p = host.join("Steve");

    @AfterAll
    static void stop() {
        host.stop();
    }

    static List<String> pressH(String strength, String agility) {
        host.command(p, "/parcoolprogression setlevel strength " + strength);
        host.command(p, "/parcoolprogression setlevel agility " + agility);
        // Runs before the key press, so the assertion below checks the screen that the key
        // produced.
        host.client().m_91152_(null);
        ClientActions.pressKey(KeybindManager.OPEN_PROGRESSION_KEY);
        assertInstanceOf(ProgressionScreen.class, host.client().f_91080_);
        return ClientActions.renderScreen();
    }

    @Test
    void hKeyShowsLevelsRulesRoadmapAndUnlockedActions() {
        host.command(p, "/parcoolprogression addxp agility 30");
        // At strength level 5 the screen shows 0 of 500 XP. The roadmap lists later actions with
        // their levels, and Breakfall at level 17 is left out because it is not announced.
        List<String> lines = pressH("5", "1");
        assertTrue(lines.containsAll(List.of("Strength - Level 5", "0 / 500 XP (0%)", "Agility - Level 1",
                "Breaking blocks: +1 XP", "Lv 4: Hang Down", "Lv 20: Sky Dive")), lines.toString());
        assertFalse(lines.contains("Lv 17: Breakfall"), "unannounced actions stay off the roadmap");
        // Everything after the Unlocked arsenal header is grouped by stat: a stat name followed by
        // its dash-prefixed actions, in the asserted order.
        int at = lines.indexOf("Unlocked arsenal");
        assertEquals(List.of("Strength", "- Climb Poles", "- Hang Down", "Agility", "- Crawl"),
                lines.subList(at + 1, lines.size()));
    }

    @Test
    void capShowsMaxAndNothingUnlockedShowsNoneYet() {
        // Agility 20 shows MAX and Max level reached; with Strength at 1, the line two after the
        // header, under Strength, reads None yet.
        List<String> lines = pressH("1", "20");
        assertTrue(lines.containsAll(List.of("Agility - Level MAX", "Max level reached", "- Sky Dive")));
        assertEquals("None yet", lines.get(lines.indexOf("Unlocked arsenal") + 2));
    }
}
