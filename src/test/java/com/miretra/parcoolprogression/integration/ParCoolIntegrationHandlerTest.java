/*
 * Checks that the ParCool action gate cancels actions on the client according to the required
 * Agility level. cancelled posts TryToStartEvent for the client player and returns true when a
 * listener cancelled it.
 */
package com.miretra.parcoolprogression.integration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrex.parcool.api.unstable.action.ParCoolActionEvent.StartEvent;
import com.alrex.parcool.api.unstable.action.ParCoolActionEvent.TryToStartEvent;
import com.alrex.parcool.common.action.Action;
import com.alrex.parcool.common.action.impl.Vault;
import com.miretra.parcoolprogression.TestGame;
import host.Actions;
import host.Host;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParCoolIntegrationHandlerTest {
    private Host host;
    private ServerPlayer player;
    private LocalPlayer local;

    @BeforeEach
    void start() {
        host = TestGame.boot();
        player = host.join("Alex");
        local = host.client().f_91074_;
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private boolean cancelled(Action action) {
        return MinecraftForge.EVENT_BUS.post(new TryToStartEvent(local, action));
    }

    @Test
    void vaultIsCancelledBelowAgility3OnTheSyncedStats() {
        // At agility level 1 Vault is blocked; once the server sets agility to 3, the synced
        // client stats let it start.
        assertTrue(cancelled(new Vault()));
        host.command(player, "/parcoolprogression setlevel agility 3");
        assertFalse(cancelled(new Vault()));
    }

    @Test
    void creativeUnknownAndNonCancelableActionsPass() {
        // An action that is not in the requirements table is not blocked.
        assertFalse(cancelled(new Action() {}));
        // A non-cancelable StartEvent has to pass through the handler without throwing.
        MinecraftForge.EVENT_BUS.post(new StartEvent(local, new Vault()));
        // A creative player skips the requirement even at agility 1.
        Actions.setCreative(player, true);
        assertFalse(cancelled(new Vault()));
    }
}
