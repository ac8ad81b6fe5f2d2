/*
 * Shared base for deadlift packets whose payload starts with the machine's position; subclasses
 * append their own fields after it. On the server, handle finds the deadlift near the sender on
 * the main thread and only then calls the subclass's apply.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server deadlift packet that carries only the machine's position; the server applies it
 * to the deadlift there after the same checks as TreadmillStartPacket.
 */
abstract class DeadliftPosPacket {
	private final BlockPos pos;

	DeadliftPosPacket(final BlockPos pos) {
		this.pos = pos;
	}

	DeadliftPosPacket(final FriendlyByteBuf buf) {
		// Must read in the order toBytes writes; a subclass reads its extra fields after this.
		this.pos = buf.m_130135_();
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130064_(pos);
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> {
			final ServerPlayer player = context.getSender();
			final DeadliftBlockEntity machine = NetworkHandler.machineNear(player, pos, DeadliftBlockEntity.class);
			// Null for a missing sender, an unloaded position, a player too far away or a block
			// entity of another kind; the packet then does nothing.
			if (machine != null) {
				apply(player, machine);
			}
		});
		return true;
	}

	protected abstract void apply(ServerPlayer player, DeadliftBlockEntity machine);
}
