// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a vanilla packet object, kept as sent (typed by the listener that receives it).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Has no write or handle method, unlike the game's packet.
 */
public interface Packet<T extends PacketListener> {
}
