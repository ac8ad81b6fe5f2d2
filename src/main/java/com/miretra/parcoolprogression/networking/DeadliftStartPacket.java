package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client-to-server request to start a deadlift set with the chosen weight level.
 */
public class DeadliftStartPacket extends DeadliftPosPacket {
	/**
	 * This is the client's value as sent; this packet does no range check.
	 */
	private final int weightLevel;

	public DeadliftStartPacket(final BlockPos pos, final int weightLevel) {
		super(pos);
		this.weightLevel = weightLevel;
	}

	public DeadliftStartPacket(final FriendlyByteBuf buf) {
		super(buf);
		// Read after the position because toBytes writes the position first; the two orders must
		// match.
		this.weightLevel = buf.readInt();
	}

	@Override
	public void toBytes(final FriendlyByteBuf buf) {
		super.toBytes(buf);
		buf.writeInt(weightLevel);
	}

	@Override
	protected void apply(final ServerPlayer player, final DeadliftBlockEntity machine) {
		// A running deadlift is not reconfigured or taken over; the weight is clamped by the block entity.
		if (!machine.isActive()) {
			machine.configureAndStart(player, weightLevel);
		}
	}
}
