/*
 * Holds one player's strength and agility XP and levels, with both levels starting at 1, plus a
 * SprintTracker.State for that player. addXP is the main path: it adds XP to one skill, turns it
 * into level-ups using ProgressionLogic thresholds and stores what is left. The public setters
 * write fields directly, with no level checks, so synced values are applied as they arrive.
 */
package com.miretra.parcoolprogression.model;

import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.SprintTracker;

public class PlayerStats {
	private int strengthXP;
	private int strengthLevel = 1;

	private int agilityXP;
	private int agilityLevel = 1;

	/**
	 * Created once per stats object and returned by reference, so callers change this state in
	 * place.
	 */
	private final SprintTracker.State sprint = new SprintTracker.State();

	public SprintTracker.State sprintState() {
		return sprint;
	}

	public int getStrengthXP() {
		return strengthXP;
	}

	public void setStrengthXP(int xp) {
		this.strengthXP = xp;
	}

	public int getStrengthLevel() {
		return strengthLevel;
	}

	public void setStrengthLevel(int level) {
		this.strengthLevel = level;
	}

	public int getAgilityXP() {
		return agilityXP;
	}

	public void setAgilityXP(int xp) {
		this.agilityXP = xp;
	}

	public int getAgilityLevel() {
		return agilityLevel;
	}

	public void setAgilityLevel(int level) {
		this.agilityLevel = level;
	}

	public enum Skill {
		STRENGTH,
		AGILITY
	}

	/**
	 * Returns the number of levels gained. At or above ProgressionLogic.maxLevel() it returns 0
	 * and leaves the XP unchanged.
	 */
	public int addXP(final Skill skill, final int amount, final int xpPerLevel) {
		int level = getLevel(skill);
		final int startLevel = level;
		final int maxLevel = ProgressionLogic.maxLevel();

		if (level >= maxLevel) return 0;

		// Summed as a long so that a large amount cannot overflow int before the loop runs.
		long xp = (long) getXP(skill) + amount;
		long xpNeeded = ProgressionLogic.xpForLevel(level, xpPerLevel);

		// Example: if xpForLevel gives 100 and then 150, adding 300 at level 1 with 0 XP leaves
		// 200 at level 2, then 50 at level 3. Reaching maxLevel stops the loop and keeps any
		// leftover XP.
		while (xp >= xpNeeded && level < maxLevel) {
			xp -= xpNeeded;
			level++;
			xpNeeded = ProgressionLogic.xpForLevel(level, xpPerLevel);
		}

		setXP(skill, (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, xp)));
		setLevel(skill, level);
		return level - startLevel;
	}

	private int getXP(final Skill skill) {
		return skill == Skill.STRENGTH ? strengthXP : agilityXP;
	}

	public int getLevel(final Skill skill) {
		return skill == Skill.STRENGTH ? strengthLevel : agilityLevel;
	}

	private void setXP(final Skill skill, final int xp) {
		if (skill == Skill.STRENGTH) {
			strengthXP = xp;
		} else {
			agilityXP = xp;
		}
	}

	private void setLevel(final Skill skill, final int level) {
		if (skill == Skill.STRENGTH) {
			strengthLevel = level;
		} else {
			agilityLevel = level;
		}
	}
}
