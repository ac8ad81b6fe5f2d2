// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the single-player server with its player list,
// one level (the overworld) and the commands.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/**
 * Has only one level, and tickServer does nothing, unlike the game.
 */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;
    private final Commands commands = new Commands();

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
    }

    /** getPlayerList() */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** overworld() */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getCommands() */
    public Commands m_129892_() {
        return commands;
    }

    /** One server tick passes (the host posts the tick events and ticks levels and players around it). */
    public void tickServer() {
    }
}
