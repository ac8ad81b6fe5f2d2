package com.miretra.parcoolprogression.capability;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.model.PlayerStats;

import net.minecraft.nbt.CompoundTag;

/**
 * Persistable {@link PlayerStats} for the Forge path, attached to the player as a
 * capability (see {@link ModCapabilities} / {@link PlayerStatsProvider}).
 */
public class ForgePlayerStats extends PlayerStats implements IPlayerStats {

    @Override
    public void addStrengthXP(int amount) {
        addXP(Skill.STRENGTH, amount, ParCoolProgressionConfig.XP_PER_LEVEL.get());
    }

    @Override
    public void addAgilityXP(int amount) {
        addXP(Skill.AGILITY, amount, ParCoolProgressionConfig.XP_PER_LEVEL.get());
    }

    /**
     * Serialise the four stat fields (strength/agility XP and level) onto {@code nbt}.
     */
    public void saveNBTData(CompoundTag nbt) {
        // Keys must match those read in loadNBTData; renaming one makes saved worlds load that
        // stat as 0 XP or level 1.
        nbt.m_128405_("strengthXP", getStrengthXP());
        nbt.m_128405_("strengthLevel", getStrengthLevel());
        nbt.m_128405_("agilityXP", getAgilityXP());
        nbt.m_128405_("agilityLevel", getAgilityLevel());
    }

    /**
     * Read the four stat fields back. Levels are clamped to a minimum of 1, so a
     * missing or zero level loads as level 1; XP is read as-is.
     */
    public void loadNBTData(CompoundTag nbt) {
        setStrengthXP(nbt.m_128451_("strengthXP"));
        // Clamping means a missing key, which reads as 0, still yields a valid level of 1.
        setStrengthLevel(Math.max(1, nbt.m_128451_("strengthLevel")));
        setAgilityXP(nbt.m_128451_("agilityXP"));
        setAgilityLevel(Math.max(1, nbt.m_128451_("agilityLevel")));
    }
}
