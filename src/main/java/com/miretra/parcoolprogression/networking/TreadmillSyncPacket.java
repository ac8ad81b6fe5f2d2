/*
 * Carries one treadmill's state from server to client: its position, active flag, the using
 * player's UUID, speed and incline. The layout mirrors DeadliftSyncPacket, with speed and incline
 * as two ints in place of weight level and progress. handle queues
 * ClientPayloadHandler.handleTreadmillSync.
 */
package com.miretra.parcoolprogression.networking;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class TreadmillSyncPacket {
	private final BlockPos pos;
	private final boolean active;
	private final UUID playerUUID;
	private final int speed;
	private final int incline;

	public TreadmillSyncPacket(final BlockPos pos, final boolean active, final UUID playerUUID, final int speed, final int incline) {
		this.pos = pos;
		this.active = active;
		this.playerUUID = playerUUID;
		this.speed = speed;
		this.incline = incline;
	}

	public TreadmillSyncPacket(final FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.active = buf.readBoolean();
		// The presence flag lets a null UUID, written as false with no UUID bytes, be decoded back
		// to null.
		if (buf.readBoolean()) {
			this.playerUUID = buf.m_130259_();
		} else {
			this.playerUUID = null;
		}
		this.speed = buf.readInt();
		this.incline = buf.readInt();
	}

	/**
	 * The field order here must match the buffer constructor; changing one needs the same change
	 * in the other.
	 */
	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.writeBoolean(active);
		if (playerUUID != null) {
			buf.writeBoolean(true);
			buf.m_130077_(playerUUID);
		} else {
			buf.writeBoolean(false);
		}
		buf.writeInt(speed);
		buf.writeInt(incline);
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> ClientPayloadHandler.handleTreadmillSync(this));
		return true;
	}

	public BlockPos getPos() {
		return pos;
	}

	public boolean isActive() {
		return active;
	}

	public UUID getPlayerUUID() {
		return playerUUID;
	}

	public int getSpeed() {
		return speed;
	}

	public int getIncline() {
		return incline;
	}
}
