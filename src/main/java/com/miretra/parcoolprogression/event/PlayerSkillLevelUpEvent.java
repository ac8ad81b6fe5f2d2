package com.miretra.parcoolprogression.event;

import com.miretra.parcoolprogression.model.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Fired for a server player when one of their skills moves from an old level to a new one.
 */
public class PlayerSkillLevelUpEvent extends PlayerEvent {

	private final PlayerStats.Skill skill;
	private final int oldLevel;
	private final int newLevel;

	/**
	 * @param player   the player who levelled up
	 * @param skill    which skill moved
	 * @param oldLevel the level held before
	 * @param newLevel the new absolute level
	 */
	public PlayerSkillLevelUpEvent(ServerPlayer player, PlayerStats.Skill skill, int oldLevel, int newLevel) {
		// The player passed in is a ServerPlayer, which is what makes the cast in getEntity hold.
		super(player);
		this.skill = skill;
		this.oldLevel = oldLevel;
		this.newLevel = newLevel;
	}

	/** The server player this event was posted for. */
	@Override
	public ServerPlayer getEntity() {
		// The cast cannot fail because the only constructor takes a ServerPlayer.
		return (ServerPlayer) super.getEntity();
	}

	/** The skill that levelled up. */
	public PlayerStats.Skill getSkill() {
		return skill;
	}

	/** The player's level for this skill before the change. */
	public int getOldLevel() {
		return oldLevel;
	}

	/** The player's new level for this skill. */
	public int getNewLevel() {
		// This is the absolute level after the change, not the amount gained. It isn't checked to
		// be above oldLevel.
		return newLevel;
	}
}
