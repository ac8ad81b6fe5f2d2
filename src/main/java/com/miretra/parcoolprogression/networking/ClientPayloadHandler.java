/*
 * Applies server sync packets on the client. Stats values are copied into the player's
 * PlayerStatsProvider capability, and treadmill and deadlift state goes into the matching block
 * entity and into that block's client handler session record. Each method runs from a packet's
 * enqueued work and does nothing while the client object it needs is null.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;
import com.miretra.parcoolprogression.capability.PlayerStatsProvider;
import com.miretra.parcoolprogression.event.DeadliftClientHandler;
import com.miretra.parcoolprogression.event.TreadmillClientHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientPayloadHandler {
	public static void handleStatsSync(final SyncStatsPacket packet) {
		if (Minecraft.m_91087_().f_91074_ != null) {
			// ifPresent makes the update do nothing when the capability is absent. All four values
			// are overwritten through the plain setters, so no level logic runs.
			Minecraft.m_91087_().f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
				stats.setStrengthXP(packet.getStrengthXP());
				stats.setStrengthLevel(packet.getStrengthLevel());
				stats.setAgilityXP(packet.getAgilityXP());
				stats.setAgilityLevel(packet.getAgilityLevel());
			});
		}
	}

	public static void handleTreadmillSync(final TreadmillSyncPacket packet) {
		final Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ != null) {
			final BlockEntity be = mc.f_91073_.m_7702_(packet.getPos());
			if (be instanceof TreadmillBlockEntity treadmill) {
				treadmill.syncFromServer(packet.isActive(), packet.getPlayerUUID(), packet.getSpeed(), packet.getIncline());
			}
			// Runs even when no TreadmillBlockEntity is found at the position, so the session
			// record follows the packet whether or not the block entity is there.
			TreadmillClientHandler.updateActiveSession(packet.getPlayerUUID(), packet.getPos(), packet.isActive());
		}
	}

	public static void handleDeadliftSync(final DeadliftSyncPacket packet) {
		final Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ != null) {
			final BlockEntity be = mc.f_91073_.m_7702_(packet.getPos());
			if (be instanceof DeadliftBlockEntity deadlift) {
				deadlift.syncFromServer(packet.isActive(), packet.getPlayerUUID(), packet.getWeightLevel(), packet.getProgress());
			}
			// The deadlift session record is likewise updated regardless of the block entity
			// lookup.
			DeadliftClientHandler.updateActiveSession(packet.getPlayerUUID(), packet.getPos(), packet.isActive());
		}
	}
}
