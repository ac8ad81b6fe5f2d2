/*
 * Checks that the reload command re-reads the common TOML config as well as the requirements file.
 * Each test boots a fresh host, edits parcoolprogression-common.toml in the config directory, and
 * then reloads.
 */
package com.miretra.parcoolprogression.config;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.capability.ModCapabilities;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParCoolProgressionConfigTest {
    private Host host;
    private ServerPlayer op;
    private Path toml;

    @BeforeEach
    void boot() {
        host = TestGame.boot();
        op = host.join("Op");
        toml = FMLPaths.CONFIGDIR.get().resolve("parcoolprogression-common.toml");
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void reloadReadsEditsCorrectsBadValuesAndRefreshesTheCache() throws Exception {
        // Three edits: xpPerLevel from 100 to 50, clickGain from 0.06 to 0.5, and soundVolume to
        // 7.0, a value the reload is expected to replace.
        Files.writeString(toml, Files.readString(toml).replace("xpPerLevel = 100", "xpPerLevel = 50")
                .replace("clickGain = 0.06", "clickGain = 0.5").replace("soundVolume = 1.0", "soundVolume = 7.0"));
        assertEquals(1, host.command(op, "/parcoolprogression reload"));
        // 50 XP now reaches strength level 2, which shows the new xpPerLevel is in effect.
        host.command(op, "/parcoolprogression addxp strength 50");
        assertEquals(2, ModCapabilities.getPlayerStats(op).resolve().orElseThrow().getStrengthLevel());
        // The cached click gain follows the reload instead of keeping its startup value.
        assertEquals(0.5, ParCoolProgressionConfig.cachedClickGain);
        String fixed = Files.readString(toml);
        // The rewritten file sets soundVolume back to 1.0 and keeps the valid xpPerLevel edit.
        assertTrue(fixed.contains("soundVolume = 1.0") && fixed.contains("xpPerLevel = 50"), fixed);
    }

    @Test
    void brokenFileIsReportedAndTheRequirementsStillReload() throws Exception {
        // With unparseable TOML the reload returns 0 and reports it, and XP_PER_LEVEL keeps 100,
        // yet the requirements file is still applied and raises the cap to 30.
        Files.writeString(toml, "xpPerLevel = [");
        Files.writeString(RequirementsConfig.path(), "{\"maxLevel\": 30}");
        // Drains earlier messages so the first received line is the reload report.
        host.received(op);
        assertEquals(0, host.command(op, "/parcoolprogression reload"));
        assertTrue(host.received(op).get(0).startsWith("[chat] The main config could not be reloaded: "));
        assertEquals(100, ParCoolProgressionConfig.XP_PER_LEVEL.get());
        assertEquals(30, com.miretra.parcoolprogression.logic.ProgressionLogic.maxLevel());
    }
}
