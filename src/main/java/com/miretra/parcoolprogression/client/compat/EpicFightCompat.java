/*
 * Hooks two Epic Fight events onto the Forge bus so that a player who is lifting on the deadlift
 * or running on the treadmill, as reported by the client-side handlers, is not drawn by Epic Fight
 * and does not keep battle mode. register() must be called for either listener to fire.
 */
package com.miretra.parcoolprogression.client.compat;

import com.miretra.parcoolprogression.event.DeadliftClientHandler;
import com.miretra.parcoolprogression.event.TreadmillClientHandler;

import java.util.UUID;

import net.minecraftforge.common.MinecraftForge;

import yesman.epicfight.api.client.forgeevent.RenderEpicFightPlayerEvent;
import yesman.epicfight.api.forgeevent.BattleModeSustainableEvent;

/**
* Epic Fight integration: while a player is on a training machine, their Epic Fight
* rendering is suppressed and battle mode is not sustained on the client.
*/
public final class EpicFightCompat {

    private EpicFightCompat() {}

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(EpicFightCompat::onRenderEpicFightPlayer);
        MinecraftForge.EVENT_BUS.addListener(EpicFightCompat::onBattleModeSustain);
    }

    private static boolean isOnMachine(UUID uuid) {
        return DeadliftClientHandler.isLifting(uuid) || TreadmillClientHandler.isRunning(uuid);
    }

    private static void onRenderEpicFightPlayer(RenderEpicFightPlayerEvent event) {
        if (isOnMachine(event.getPlayerPatch().getOriginal().m_20148_())) {
            event.setShouldRender(false);
        }
    }

    private static void onBattleModeSustain(BattleModeSustainableEvent event) {
        // Only the logical client's patch is affected; the server side still decides battle mode
        // normally.
        if (event.getPlayerPatch().isLogicalClient()
                && isOnMachine(event.getPlayerPatch().getOriginal().m_20148_())) {
            event.setCanceled(true);
        }
    }
}
