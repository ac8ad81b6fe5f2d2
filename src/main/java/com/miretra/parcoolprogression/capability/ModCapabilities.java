package com.miretra.parcoolprogression.capability;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the {@link ForgePlayerStats} capability with Forge and offers a
 * shorthand for reading a player's progression stats.
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCapabilities {

    @SubscribeEvent
    public static void registerCaps(RegisterCapabilitiesEvent event) {
        // Without this registration the capability token in PlayerStatsProvider is never filled
        // and lookups find nothing.
        event.register(ForgePlayerStats.class);
    }

    /**
     * Get the player's progression stats capability.
     */
    public static LazyOptional<ForgePlayerStats> getPlayerStats(Player player) {
        // The result can be empty, so callers must handle the absent case rather than assume every
        // player carries stats.
        return player.getCapability(PlayerStatsProvider.PLAYER_STATS);
    }
}
