/*
 * Carries one deadlift block's state from server to client: its position, active flag, the using
 * player's UUID, weight level and progress. The buffer constructor reads the fields in exactly the
 * order toBytes writes them. handle queues ClientPayloadHandler.handleDeadliftSync through the
 * context's enqueueWork.
 */
package com.miretra.parcoolprogression.networking;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DeadliftSyncPacket {
	private final BlockPos pos;
	private final boolean active;
	private final UUID playerUUID;
	private final int weightLevel;
	private final float progress;

	public DeadliftSyncPacket(final BlockPos pos, final boolean active, final UUID playerUUID, final int weightLevel, final float progress) {
		this.pos = pos;
		this.active = active;
		this.playerUUID = playerUUID;
		this.weightLevel = weightLevel;
		this.progress = progress;
	}

	public DeadliftSyncPacket(final FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.active = buf.readBoolean();
		// A boolean presence flag comes before the UUID, so a null player UUID is decoded back as
		// null.
		if (buf.readBoolean()) {
			this.playerUUID = buf.m_130259_();
		} else {
			this.playerUUID = null;
		}
		this.weightLevel = buf.readInt();
		this.progress = buf.readFloat();
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.writeBoolean(active);
		if (playerUUID != null) {
			buf.writeBoolean(true);
			buf.m_130077_(playerUUID);
		} else {
			buf.writeBoolean(false);
		}
		buf.writeInt(weightLevel);
		buf.writeFloat(progress);
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> ClientPayloadHandler.handleDeadliftSync(this));
		// Returning true marks the packet as handled. The actual update happens later, when the
		// queued work runs.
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

	public int getWeightLevel() {
		return weightLevel;
	}

	public float getProgress() {
		return progress;
	}
}
