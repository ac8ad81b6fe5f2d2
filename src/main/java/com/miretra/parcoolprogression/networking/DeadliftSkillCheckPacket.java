/*
 * Answers a deadlift rhythm check for the machine at a position. After the shared position check,
 * apply hands the sender to handleSkillCheckResponse.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/**
 * Client-to-server answer to the deadlift rhythm check (jump key).
 */
public class DeadliftSkillCheckPacket extends DeadliftPosPacket {

	public DeadliftSkillCheckPacket(final BlockPos pos) {
		super(pos);
	}

	public DeadliftSkillCheckPacket(final FriendlyByteBuf buf) {
		super(buf);
	}

	@Override
	protected void apply(final ServerPlayer player, final DeadliftBlockEntity machine) {
		machine.handleSkillCheckResponse(player);
	}
}
