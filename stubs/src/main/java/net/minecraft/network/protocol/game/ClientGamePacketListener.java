// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener: the client side of the game connection (packet type marker).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Has none of the game's packet handler methods.
 */
public interface ClientGamePacketListener extends PacketListener {
}
