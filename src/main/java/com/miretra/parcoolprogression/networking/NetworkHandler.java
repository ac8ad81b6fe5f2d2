/*
 * Owns the mod's single SimpleChannel and the ids of its packets. register assigns ids in call
 * order from a static counter: four server-to-client sync packets first, then six client-to-server
 * packets. Each packet is wired to its decoding constructor, its toBytes encoder and its handle
 * method, run on the main thread. sendToPlayer delivers a registered packet to one player.
 * machineNear is the shared guard that client packets pass before they touch a block entity.
 */
package com.miretra.parcoolprogression.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel and its ten packets.
 */
public class NetworkHandler {
	/**
	 * Client and server must both report this exact string or the connection is refused, so
	 * changing it splits peers on the old value.
	 */
	private static final String PROTOCOL_VERSION = "1";

	public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
		new ResourceLocation("parcoolprogression", "main"),
		() -> PROTOCOL_VERSION,
		PROTOCOL_VERSION::equals,
		PROTOCOL_VERSION::equals
	);

	/**
	 * Next free discriminator, starting at 0. Ids follow registration order, so SyncStatsPacket
	 * gets 0 and DeadliftExitPacket gets 9, and both sides must register in the same order.
	 */
	private static int id = 0;

	public static void register() {
		INSTANCE.messageBuilder(SyncStatsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
			.decoder(SyncStatsPacket::new).encoder(SyncStatsPacket::toBytes).consumerMainThread(SyncStatsPacket::handle).add();
		INSTANCE.messageBuilder(SyncRequirementsPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
			.decoder(SyncRequirementsPacket::new).encoder(SyncRequirementsPacket::toBytes).consumerMainThread(SyncRequirementsPacket::handle).add();
		INSTANCE.messageBuilder(TreadmillSyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
			.decoder(TreadmillSyncPacket::new).encoder(TreadmillSyncPacket::toBytes).consumerMainThread(TreadmillSyncPacket::handle).add();
		INSTANCE.messageBuilder(DeadliftSyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
			.decoder(DeadliftSyncPacket::new).encoder(DeadliftSyncPacket::toBytes).consumerMainThread(DeadliftSyncPacket::handle).add();

		// Client-to-server packets start here, at id 4.
		INSTANCE.messageBuilder(TreadmillStartPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
			.decoder(TreadmillStartPacket::new).encoder(TreadmillStartPacket::toBytes).consumerMainThread(TreadmillStartPacket::handle).add();
		INSTANCE.messageBuilder(TreadmillInputPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
			.decoder(TreadmillInputPacket::new).encoder(TreadmillInputPacket::toBytes).consumerMainThread(TreadmillInputPacket::handle).add();
		INSTANCE.messageBuilder(DeadliftStartPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
			.decoder(DeadliftStartPacket::new).encoder(DeadliftStartPacket::toBytes).consumerMainThread(DeadliftStartPacket::handle).add();
		INSTANCE.messageBuilder(DeadliftInputPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
			.decoder(DeadliftInputPacket::new).encoder(DeadliftInputPacket::toBytes).consumerMainThread(DeadliftInputPacket::handle).add();
		INSTANCE.messageBuilder(DeadliftSkillCheckPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
			.decoder(DeadliftSkillCheckPacket::new).encoder(DeadliftSkillCheckPacket::toBytes).consumerMainThread(DeadliftSkillCheckPacket::handle).add();
		INSTANCE.messageBuilder(DeadliftExitPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
			.decoder(DeadliftExitPacket::new).encoder(DeadliftExitPacket::toBytes).consumerMainThread(DeadliftExitPacket::handle).add();
	}

	/**
	 * PacketDistributor.PLAYER targets that one connection; the message class must be one
	 * registered above or the channel cannot encode it.
	 */
	public static <MSG> void sendToPlayer(final MSG message, final ServerPlayer player) {
		INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
	}

	/**
	 * The block entity a client packet names, or null when its position is not loaded or lies
	 * more than 8 blocks from the sender (the same checks as TreadmillStartPacket).
	 */
	static <T extends BlockEntity> T machineNear(final ServerPlayer player, final BlockPos pos, final Class<T> type) {
		// A null sender or an unloaded position stops the lookup before the level is read at that
		// position.
		if (player == null || !player.m_9236_().m_46749_(pos)) {
			return null;
		}
		// Compares the squared distance to the block centre with 64, which is 8 squared, to avoid
		// a square root. From feet at 0.5 64 0.5, the block at 0 64 8 has its centre at 0.5 64.5
		// 8.5, giving 0 + 0.25 + 64 = 64.25, so it is refused.
		if (player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > 64.0D) {
			return null;
		}
		final BlockEntity be = player.m_9236_().m_7702_(pos);
		// isInstance is also false for null, so an empty position and a block entity of another
		// type both give null.
		return type.isInstance(be) ? type.cast(be) : null;
	}
}
