/*
 * Exercises the parcoolprogression commands on a fresh host for each test: adding XP, setting
 * levels, permission and input checks, and reloading the requirements file. run sends a command as
 * a player, asserts the command's integer result and returns the chat lines received since the
 * last drain, so each call sees only its own output.
 */
package com.miretra.parcoolprogression.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.capability.ForgePlayerStats;
import com.miretra.parcoolprogression.capability.ModCapabilities;
import com.miretra.parcoolprogression.config.RequirementsConfig;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import host.Host;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProgressionCommandsTest {
    private Host host;
    private ServerPlayer op;

    @BeforeEach
    void boot() {
        host = TestGame.boot();
        op = host.join("Op");
        // Drains the join messages so the first run returns only command output.
        host.received(op);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private static ForgePlayerStats stats(ServerPlayer p) {
        return ModCapabilities.getPlayerStats(p).resolve().orElseThrow();
    }

    private List<String> run(ServerPlayer p, String command, int result) {
        assertEquals(result, host.command(p, "/parcoolprogression " + command));
        return host.received(p);
    }

    @Test
    void operatorAddsXpAndSetsLevels() {
        // 250 XP ends at level 2 with 150 XP: 100 went into the first level-up and the rest stays
        // below the next one.
        assertEquals("[chat] Added 250 Strength XP.", run(op, "addxp strength 250", 1).get(0));
        assertEquals(2, stats(op).getStrengthLevel());
        assertEquals(150, stats(op).getStrengthXP());
        // XP set directly before setlevel is dropped, because setting a level zeroes XP; the stat
        // name also matches regardless of case.
        stats(op).setAgilityXP(40);
        assertEquals(List.of("[chat] Set Agility level to 5."), run(op, "setlevel AGILITY 5", 1));
        assertEquals(5, stats(op).getAgilityLevel());
        assertEquals(0, stats(op).getAgilityXP());
    }

    @Test
    void refusesGuestsBadStatsAndLevelsAboveTheCap() {
        // The guest joins with permission level 0, so the command returns 0 and changes nothing.
        ServerPlayer guest = host.join("Guest", 0);
        run(guest, "addxp strength 500", 0);
        assertEquals(1, stats(guest).getStrengthLevel());

        // An unknown stat still returns 1 and reports the problem in chat, while a level above the
        // cap of 20 returns 0; neither command changes a level.
        assertEquals(List.of("[chat] Invalid stat. Use 'strength' or 'agility'."), run(op, "addxp speed 500", 1));
        assertEquals(List.of("[chat] Level too high: the maximum is 20."), run(op, "setlevel agility 21", 0));
        assertEquals(1, stats(op).getStrengthLevel());
        assertEquals(1, stats(op).getAgilityLevel());
    }

    @Test
    void reloadReportsWarningsAndUnreadableFileAndSyncsEveryPlayer() throws Exception {
        // A second player makes the sync count 2.
        host.join("Second");
        // The file raises the cap to 30 and adds an unknown key plus a Vault entry with skill
        // speed; the reload reports two warnings and applies Roll at level 25.
        Files.writeString(RequirementsConfig.path(), "{\"maxLevel\": 30, \"x\": 1, \"requirements\": {"
                + "\"Vault\": {\"skill\": \"speed\", \"level\": 2}, \"Roll\": {\"skill\": \"agility\", \"level\": 25}}}");
        List<String> lines = run(op, "reload", 1);
        assertEquals("[chat] Reloaded: 25 actions, level cap 30, synced to 2 players.", lines.get(0));
        assertEquals("[chat] 2 warnings in parcoolprogression-requirements.json:", lines.get(1));
        // Four lines: the summary, the warning header and one line for each warning.
        assertEquals(4, lines.size());
        assertEquals(25, ProgressionLogic.table().get("Roll").level);
        // Level 30 is accepted only because the reload raised the cap.
        run(op, "setlevel agility 30", 1);

        // An unparseable file makes reload return 0; afterwards the cap is back at 20 and the
        // broken file stays on disk as written.
        Files.writeString(RequirementsConfig.path(), "{");
        lines = run(op, "reload", 0);
        assertTrue(lines.get(0).startsWith("[chat] Could not read parcoolprogression-requirements.json"), lines.get(0));
        assertEquals(20, ProgressionLogic.maxLevel());
        assertEquals("{", Files.readString(RequirementsConfig.path()));
    }
}
