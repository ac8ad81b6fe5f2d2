package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to start a deadlift set with the chosen weight level.
 */
public class DeadliftStartPacket {
	private final BlockPos pos;
	private final int weightLevel;

	public DeadliftStartPacket(final BlockPos pos, final int weightLevel) {
		this.pos = pos;
		this.weightLevel = weightLevel;
	}

	public DeadliftStartPacket(final FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.weightLevel = buf.readInt();
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.writeInt(weightLevel);
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> {
			final ServerPlayer player = context.getSender();
			final DeadliftBlockEntity machine = NetworkHandler.machineNear(player, pos, DeadliftBlockEntity.class);
			if (machine != null) {
				// A running deadlift is not reconfigured or taken over; the weight is clamped by the block entity.
				if (!machine.isActive()) {
					machine.configureAndStart(player, weightLevel);
				}
			}
		});
		return true;
	}
}
