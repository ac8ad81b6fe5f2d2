/*
 * Carries both skills' XP and level from server to client as four ints, written and read in the
 * same order: strength XP, strength level, agility XP, agility level. handle queues
 * ClientPayloadHandler.handleStatsSync, which copies the values straight into the player's stats.
 */
package com.miretra.parcoolprogression.networking;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncStatsPacket {
	private final int strengthXP;
	private final int strengthLevel;
	private final int agilityXP;
	private final int agilityLevel;

	public SyncStatsPacket(final int strengthXP, final int strengthLevel, final int agilityXP, final int agilityLevel) {
		this.strengthXP = strengthXP;
		this.strengthLevel = strengthLevel;
		this.agilityXP = agilityXP;
		this.agilityLevel = agilityLevel;
	}

	public SyncStatsPacket(final FriendlyByteBuf buf) {
		this.strengthXP = buf.readInt();
		this.strengthLevel = buf.readInt();
		this.agilityXP = buf.readInt();
		this.agilityLevel = buf.readInt();
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.writeInt(strengthXP);
		buf.writeInt(strengthLevel);
		buf.writeInt(agilityXP);
		buf.writeInt(agilityLevel);
	}

	/**
	 * Returns true at once; the stats are applied only when the queued work runs.
	 */
	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> ClientPayloadHandler.handleStatsSync(this));
		return true;
	}

	public int getStrengthXP() {
		return strengthXP;
	}

	public int getStrengthLevel() {
		return strengthLevel;
	}

	public int getAgilityXP() {
		return agilityXP;
	}

	public int getAgilityLevel() {
		return agilityLevel;
	}
}
