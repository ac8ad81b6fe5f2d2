package com.miretra.parcoolprogression.client;

import com.miretra.parcoolprogression.block.entity.ModBlockEntities;
import com.miretra.parcoolprogression.client.compat.EpicFightCompat;
import com.miretra.parcoolprogression.client.gui.ProgressionScreen;
import com.miretra.parcoolprogression.client.renderer.DeadliftRenderer;
import com.miretra.parcoolprogression.client.renderer.TreadmillRenderer;
import com.miretra.parcoolprogression.config.RequirementsConfig;
import com.miretra.parcoolprogression.event.DeadliftClientHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side Forge event handlers, split across two buses: {@link ModBusEvents}
 * (mod bus: registration) and {@link ForgeBusEvents} (game bus: input and connection
 * lifecycle).
 */
public class ClientEvents {

    /**
     * Mod-bus client events: keybinds, block-entity renderers and client-only compat hookup.
     */
    @Mod.EventBusSubscriber(modid = "parcoolprogression", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(KeybindManager.OPEN_PROGRESSION_KEY);
        }

        /**
         * Client setup: registers the deadlift animation factory and, when Epic Fight
         * is present, its compat.
         */
        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            DeadliftClientHandler.registerAnimationFactory();

            // Epic Fight compat, only when that mod is loaded.
            if (ModList.get().isLoaded("epicfight")) {
                EpicFightCompat.register();
            }
        }

        /**
         * Register the Treadmill and Deadlift block-entity renderers.
         */
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(ModBlockEntities.TREADMILL.get(), TreadmillRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.DEADLIFT.get(), DeadliftRenderer::new);
        }
    }

    /**
     * Game-bus client events: key input and login/logout hooks.
     */
    @Mod.EventBusSubscriber(modid = "parcoolprogression", value = Dist.CLIENT)
    public static class ForgeBusEvents {

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Called once per key event, so each press opens the screen once; the IN_GAME context
            // keeps it from firing inside other screens.
            if (KeybindManager.OPEN_PROGRESSION_KEY.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new ProgressionScreen());
            }
        }

        /**
         * On disconnect, restore the locally held requirements and clear the minigame HUD.
         */
        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Restores the requirements held locally, so values received from a server do not
            // carry into the next world.
            RequirementsConfig.restoreLocal();
            clearMinigameHud();
        }

        @SubscribeEvent
        public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
            // Also cleared on login so titles left over from a previous session do not show on
            // arrival.
            clearMinigameHud();
        }

        /**
         * Clear any stale titles and overlay message on connect/disconnect.
         * Guarded because the GUI may not exist yet.
         */
        private static void clearMinigameHud() {
            Minecraft mc = Minecraft.m_91087_();
            // The GUI may not exist yet during early connection events, so both checks are needed
            // before touching it.
            if (mc != null && mc.f_91065_ != null) {
                mc.f_91065_.m_168713_();
                mc.f_91065_.m_93006_();
                // An empty overlay message replaces any minigame text still showing.
                mc.f_91065_.m_93063_(Component.m_237119_(), false);
            }
        }
    }
}
