/*
 * Sends a lift click for the deadlift at a position. DeadliftPosPacket reads and checks that
 * position on the server, and apply then passes the sender to handleClick.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client-to-server lift click during a deadlift set.
 */
public class DeadliftInputPacket extends DeadliftPosPacket {

	public DeadliftInputPacket(final BlockPos pos) {
		super(pos);
	}

	public DeadliftInputPacket(final FriendlyByteBuf buf) {
		super(buf);
	}

	@Override
	protected void apply(final ServerPlayer player, final DeadliftBlockEntity machine) {
		machine.handleClick(player);
	}
}
