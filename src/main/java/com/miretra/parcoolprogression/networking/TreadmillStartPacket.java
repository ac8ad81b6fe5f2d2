/*
 * A client's request to start a treadmill at a position with a chosen speed and incline. On the
 * server, the queued work ignores the request unless four checks pass: there is a sender, the
 * m_46749_ check on the position passes, the player is close enough, and the block there is a
 * TreadmillBlockEntity that is not already active.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;
import com.miretra.parcoolprogression.logic.TreadmillLogic;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class TreadmillStartPacket {
	private final BlockPos pos;
	private final int speed;
	private final int incline;

	public TreadmillStartPacket(final BlockPos pos, final int speed, final int incline) {
		this.pos = pos;
		this.speed = speed;
		this.incline = incline;
	}

	public TreadmillStartPacket(final FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.speed = buf.readInt();
		this.incline = buf.readInt();
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.writeInt(speed);
		buf.writeInt(incline);
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> {
			final ServerPlayer player = context.getSender();
			if (player == null) {
				return;
			}

			if (!player.m_9236_().m_46749_(pos)) {
				return;
			}

			// Reject requests from more than 8 blocks away (squared distance)
			if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > 64.0D) {
				return;
			}

			final BlockEntity be = player.m_9236_().m_7702_(pos);
			if (be instanceof TreadmillBlockEntity treadmill) {
				if (!treadmill.isActive()) {
					// Speed and incline come from the client, so both pass through Mth.m_14045_
					// with TreadmillLogic's MIN and MAX constants before configureAndStart
					// receives them.
					treadmill.configureAndStart(player, Mth.m_14045_(speed, TreadmillLogic.MIN_SPEED, TreadmillLogic.MAX_SPEED), Mth.m_14045_(
						incline,
						TreadmillLogic.MIN_INCLINE,
						TreadmillLogic.MAX_INCLINE
					));
				}
			}
		});
		// Rejected requests are dropped without a reply; true is returned either way.
		return true;
	}
}
