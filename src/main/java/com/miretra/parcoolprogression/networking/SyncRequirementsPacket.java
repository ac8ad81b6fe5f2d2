/*
 * Sends the whole RequirementsTable: the max level first, then for each action its name, an
 * agility flag, a level and an announce flag. Decoding rebuilds the table through
 * RequirementsTable.of and turns any validation failure into a DecoderException. handle installs
 * the result with ProgressionLogic.setTable.
 */
package com.miretra.parcoolprogression.networking;

import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.RequirementsTable;

import io.netty.handler.codec.DecoderException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncRequirementsPacket {
	private final RequirementsTable table;

	public SyncRequirementsPacket(final RequirementsTable table) {
		this.table = table;
	}

	public SyncRequirementsPacket(final FriendlyByteBuf buf) {
		final int maxLevel = buf.m_130242_();
		final int count = buf.m_130242_();
		// Checked before the loop, so a negative or oversized count is rejected before any entries
		// are read.
		if (count < 0 || count > RequirementsTable.MAX_ACTIONS) {
			throw new DecoderException("Too many requirements: " + count);
		}

		// LinkedHashMap keeps the order the entries were written in. A repeated action name
		// replaces the earlier entry.
		final Map<String, RequirementsTable.Requirement> map = new LinkedHashMap<>();
		for (int i = 0; i < count; i++) {
			// The same MAX_NAME_LENGTH bound is passed here and in toBytes.
			final String action = buf.m_130136_(RequirementsTable.MAX_NAME_LENGTH);
			final boolean agility = buf.readBoolean();
			final int level = buf.m_130242_();
			final boolean announce = buf.readBoolean();
			map.put(action, new RequirementsTable.Requirement(agility, level, announce));
		}

		try {
			this.table = RequirementsTable.of(maxLevel, map);
		} catch (IllegalArgumentException e) {
			throw new DecoderException("Invalid requirement table: " + e.getMessage());
		}
	}

	public void toBytes(final FriendlyByteBuf buf) {
		buf.m_130130_(table.maxLevel());
		buf.m_130130_(table.entries().size());
		for (final Map.Entry<String, RequirementsTable.Requirement> e : table.entries().entrySet()) {
			buf.m_130072_(e.getKey(), RequirementsTable.MAX_NAME_LENGTH);
			buf.writeBoolean(e.getValue().agility);
			buf.m_130130_(e.getValue().level);
			buf.writeBoolean(e.getValue().announce);
		}
	}

	public boolean handle(final Supplier<NetworkEvent.Context> supplier) {
		final NetworkEvent.Context context = supplier.get();
		context.enqueueWork(() -> ProgressionLogic.setTable(table));
		return true;
	}
}
