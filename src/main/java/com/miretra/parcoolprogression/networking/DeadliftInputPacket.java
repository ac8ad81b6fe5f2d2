package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server lift click during a deadlift set.
 */
public class DeadliftInputPacket {
	private final BlockPos pos;

	public DeadliftInputPacket(final BlockPos pos) {
		this.pos = pos;
	}

	public DeadliftInputPacket(final FriendlyByteBuf buf) {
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
			if (machine != null) {
				machine.handleClick(player);
			}
		});
		return true;
	}
}
