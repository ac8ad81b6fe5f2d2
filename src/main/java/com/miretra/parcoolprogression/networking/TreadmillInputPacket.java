/*
 * Carries a treadmill position and one of two actions from client to server. On the server thread
 * it hands the action to the treadmill block entity, after the same nearness check the deadlift
 * packets use through machineNear.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server treadmill input: a timing hit or a cash out.
 */
public class TreadmillInputPacket {
	/**
	 * Constants travel by their position in this list, so reordering or inserting one changes what
	 * a peer's value means.
	 */
	public enum Action {
		HIT,
		CASH_OUT
	}

	private final BlockPos pos;
	private final Action action;

	public TreadmillInputPacket(final BlockPos pos, final Action action) {
		this.pos = pos;
		this.action = action;
	}

	public TreadmillInputPacket(final FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		// Reads the action right after the position, the order toBytes writes them in.
		this.action = buf.m_130066_(Action.class);
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.m_130068_(action);
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> {
			final ServerPlayer player = context.getSender();
			final TreadmillBlockEntity machine = NetworkHandler.machineNear(player, pos, TreadmillBlockEntity.class);
			if (machine != null) {
				// The block entity decides what a hit or a cash out does for this sender.
				machine.handleInput(player, action);
			}
		});
		return true;
	}
}
