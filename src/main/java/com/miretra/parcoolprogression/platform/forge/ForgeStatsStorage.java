/*
 * Reads player stats from the Forge capability on online server players and pushes them to the
 * client. getStats and syncStats first resolve a UUID to a ServerPlayer through findPlayer and
 * then go through getStatsFromPlayer, while the static methods take a player object directly. A
 * sync sends one SyncStatsPacket with strength XP and level and agility XP and level, in that
 * order.
 */
package com.miretra.parcoolprogression.platform.forge;

import com.miretra.parcoolprogression.capability.PlayerStatsProvider;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncStatsPacket;
import com.miretra.parcoolprogression.platform.IPlatformStatsStorage;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ForgeStatsStorage implements IPlatformStatsStorage {

    /// Find the online player with this UUID, or null if there is no server or no such player.
    private static ServerPlayer findPlayer(UUID uuid) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        return server.m_6846_().m_11259_(uuid);
    }

    @Override
    public Optional<PlayerStats> getStats(UUID playerUUID) {
        ServerPlayer player = findPlayer(playerUUID);
        // A player who is offline, or a call made while no server is running, gives the same empty
        // result as a player without the capability.
        return player == null ? Optional.empty() : getStatsFromPlayer(player);
    }

    @Override
    public void syncStats(UUID playerUUID) {
        ServerPlayer player = findPlayer(playerUUID);
        // Nothing is sent when the player is not online or when the capability is absent.
        if (player == null) return;
        getStatsFromPlayer(player).ifPresent(stats -> NetworkHandler.sendToPlayer(
                new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(), stats.getAgilityXP(), stats.getAgilityLevel()), player));
    }

    public static Optional<PlayerStats> getStatsFromPlayer(Player player) {
        // The capability value is cast to PlayerStats, and an absent capability yields
        // Optional.empty().
        return player.getCapability(PlayerStatsProvider.PLAYER_STATS)
                .resolve()
                .map(stats -> (PlayerStats) stats);
    }

    public static void syncToClient(ServerPlayer player) {
        getStatsFromPlayer(player).ifPresent(stats -> NetworkHandler.sendToPlayer(
                new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(), stats.getAgilityXP(), stats.getAgilityLevel()), player));
    }
}
