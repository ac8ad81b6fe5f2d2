/*
 * Checks that a player's stats survive leaving and rejoining, survive respawn and reach the
 * client. Also checks that ForgeStatsStorage finds stats only for online players and pushes them
 * to the client on request.
 */
package com.miretra.parcoolprogression.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.platform.forge.ForgeStatsStorage;
import host.Host;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerStatsCapabilityTest {
    private Host host;

    @BeforeEach
    void boot() {
        host = TestGame.boot();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private static ForgePlayerStats stats(Player p) {
        return ModCapabilities.getPlayerStats(p).resolve().orElseThrow();
    }

    private static String levels(Player p) {
        ForgePlayerStats s = stats(p);
        // Formats stats as strengthXP/strengthLevel agilityXP/agilityLevel.
        return s.getStrengthXP() + "/" + s.getStrengthLevel() + " " + s.getAgilityXP() + "/" + s.getAgilityLevel();
    }

    @Test
    void statsAreSavedKeptOnRespawnAndSyncedToTheClient() {
        ServerPlayer p = host.join("Alex");
        // 130 Agility XP ends at level 2 with 30 left over, so going from level 1 to 2 takes 100
        // XP. setlevel leaves Strength XP at 0, giving "0/4 30/2".
        host.command(p, "/parcoolprogression addxp agility 130");
        host.command(p, "/parcoolprogression setlevel strength 4");
        assertEquals("0/4 30/2", levels(host.client().f_91074_));

        host.leave(p);
        assertNull(host.client().f_91074_);
        p = host.join("Alex");
        assertEquals("0/4 30/2", levels(p));
        assertEquals("0/4 30/2", levels(host.client().f_91074_));

        p = host.respawn(p);
        assertEquals("0/4 30/2", levels(p));
        // The respawned player's stats reach the client only after a tick.
        host.tick();
        assertEquals("0/4 30/2", levels(host.client().f_91074_));
    }

    @Test
    void storageFindsOnlinePlayersAndSyncsTheirStats() {
        ServerPlayer p = host.join("Steve");
        ForgeStatsStorage storage = new ForgeStatsStorage();
        storage.getStats(p.m_20148_()).orElseThrow().setStrengthXP(77);
        // Setting XP on the server object alone leaves the client unchanged until syncStats sends
        // it.
        assertEquals("0/1 0/1", levels(host.client().f_91074_));
        storage.syncStats(p.m_20148_());
        assertEquals("77/1 0/1", levels(host.client().f_91074_));
        host.leave(p);
        // After leaving, the storage finds nothing for that UUID.
        assertTrue(storage.getStats(p.m_20148_()).isEmpty());
    }
}
