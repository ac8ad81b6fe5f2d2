package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client-to-server request to leave the deadlift; only the player of the session can end it.
 */
public class DeadliftExitPacket extends DeadliftPosPacket {

	public DeadliftExitPacket(final BlockPos pos) {
		super(pos);
	}

	public DeadliftExitPacket(final FriendlyByteBuf buf) {
		super(buf);
	}

	@Override
	protected void apply(final ServerPlayer player, final DeadliftBlockEntity machine) {
		// Packets from anyone else, or for an idle machine, are ignored, so only the lifter can
		// end the set.
		if (machine.isActive() && player.m_20148_().equals(machine.getCurrentPlayer())) {
			machine.stopMiniGame();
		}
	}
}
