// Stand-in for Minecraft's net.minecraft.network.PacketListener: the receiving side of a connection, typed by packet direction.
package net.minecraft.network;

/**
 * Declares none of the game's methods, such as onDisconnect.
 */
public interface PacketListener {
}
