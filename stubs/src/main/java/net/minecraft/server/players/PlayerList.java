// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the players logged in to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers() */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(uuid)) return p;
        }
        return null;
    }

    /** placeNewPlayer: gives the player its connection and puts it in the list and in its level. */
    public void placeNewPlayer(ServerPlayer player) {
        player.f_8906_ = new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        player.m_284548_().m_8834_(player);
    }

    /** remove(ServerPlayer): the player leaves the list and its level. */
    public void m_11286_(ServerPlayer player) {
        // Unlike Minecraft, this stub neither saves the player nor tells the other players that it
        // left.
        players.remove(player);
        player.m_284548_().removePlayer(player);
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }
}
