// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundClearTitlesPacket: clears the title, optionally resetting its timings.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundClearTitlesPacket implements Packet<ClientGamePacketListener> {
    private final boolean resetTimes;

    public ClientboundClearTitlesPacket(boolean resetTimes) { this.resetTimes = resetTimes; }

    public boolean shouldResetTimes() { return resetTimes; }
}
