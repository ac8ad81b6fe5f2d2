/*
 * Checks the requirements file written at boot and how the client handles a synced table. The
 * written file carries a _help entry yet parses back to the default table with no warnings. A
 * SyncRequirementsPacket replaces the table that ProgressionLogic reports, and the defaults return
 * once the player leaves.
 */
package com.miretra.parcoolprogression.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.RequirementsTable;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncRequirementsPacket;
import host.Host;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class RequirementsConfigTest {

    @Test
    void defaultsAreWrittenAndTheClientRestoresItsOwnTableOnLogout() throws Exception {
        Host host = TestGame.boot();
        try {
            Map<?, ?> file = new Gson().fromJson(Files.readString(RequirementsConfig.path()), Map.class);
            assertTrue(file.containsKey("_help"));
            List<String> warnings = new ArrayList<>();
            // The tables are compared through toRaw, and the empty warning list shows that _help
            // is not reported.
            assertEquals(RequirementsTable.defaults().toRaw(), RequirementsTable.parse(file, warnings).toRaw());
            assertEquals(List.of(), warnings);

            ServerPlayer p = host.join("Alex");
            // Cap 35 and a single Roll requirement; the constructor arguments read back below as
            // agility, level and announce.
            NetworkHandler.sendToPlayer(new SyncRequirementsPacket(RequirementsTable.of(35,
                    Map.of("Roll", new RequirementsTable.Requirement(false, 30, false)))), p);
            assertEquals(35, ProgressionLogic.maxLevel());
            RequirementsTable.Requirement roll = ProgressionLogic.table().get("Roll");
            assertEquals(List.of(false, 30, false), List.of(roll.agility, roll.level, roll.announce));

            // Leaving drops the synced table and ProgressionLogic reports the defaults again.
            host.leave(p);
            assertEquals(RequirementsTable.defaults().toRaw(), ProgressionLogic.table().toRaw());
        } finally {
            host.stop();
        }
    }
}
