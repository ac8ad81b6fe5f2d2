package com.miretra.parcoolprogression.integration;

import com.alrex.parcool.api.unstable.action.ParCoolActionEvent;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.platform.IPlatformParCoolBridge;
import com.miretra.parcoolprogression.platform.forge.ForgeParCoolBridge;
import com.miretra.parcoolprogression.platform.forge.ForgeStatsStorage;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge listener for ParCool's cross-mod event system.
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression")
public class ParCoolIntegrationHandler {

    private static final IPlatformParCoolBridge bridge = new ForgeParCoolBridge();

    /**
     * Cancels a cancelable ParCool action if the player's Agility and Strength levels
     * don't meet its requirement. Creative players are never gated.
     */
    @SubscribeEvent
    public static void onParCoolAction(ParCoolActionEvent event) {
        // Only cancelable events can be gated; for the rest, setting canceled would have no
        // effect, so they pass through untouched.
        if (!bridge.isCancelable(event)) return;

        Player player = event.getPlayer();
        // A null player or a creative-mode player is never gated, so the action always proceeds.
        if (player == null || player.m_7500_()) return;

        String actionName = bridge.getActionName(event);

        // With no stats attached to the player, nothing is cancelled and the action is allowed.
        ForgeStatsStorage.getStatsFromPlayer(player).ifPresent(stats -> {
            if (!ProgressionLogic.canPerformAction(actionName,
                    stats.getAgilityLevel(), stats.getStrengthLevel())) {
                bridge.setCanceled(event, true);
            }
        });
    }
}
