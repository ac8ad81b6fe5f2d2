/*
 * Tracks strength and agility, each with a level from 1 up to 20 and XP carried toward the next
 * level. The add methods turn XP into level-ups against a threshold of the current level times the
 * configured XP per level, while the plain setters skip that logic. saveNBTData and loadNBTData
 * copy all four values to and from a tag under fixed keys.
 */
package com.miretra.parcoolprogression.capability;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;

import net.minecraft.nbt.CompoundTag;

public class PlayerStats implements IPlayerStats {

    private int strengthXP = 0;
    /**
     * Levels start at 1 because the threshold is the level times XP_PER_LEVEL.
     */
    private int strengthLevel = 1;

    private int agilityXP = 0;
    private int agilityLevel = 1;

    @Override
    public int getStrengthXP() { return strengthXP; }
    @Override
    public void setStrengthXP(int xp) { this.strengthXP = xp; }

    @Override
    public int getStrengthLevel() { return strengthLevel; }
    @Override
    public void setStrengthLevel(int level) { this.strengthLevel = level; }

    @Override
    public int getAgilityXP() { return agilityXP; }
    @Override
    public void setAgilityXP(int xp) { this.agilityXP = xp; }

    @Override
    public int getAgilityLevel() { return agilityLevel; }
    @Override
    public void setAgilityLevel(int level) { this.agilityLevel = level; }

    @Override
    public void addStrengthXP(int amount) {
        if (strengthLevel >= 20) return; // Max level

        strengthXP += amount;
        int xpNeeded = strengthLevel * ParCoolProgressionConfig.XP_PER_LEVEL.get();

        // With XP_PER_LEVEL at 100, level 1 plus 350 XP spends 100 to reach level 2, then 200 to
        // reach level 3, leaving 50 short of the next 300.
        while (strengthXP >= xpNeeded && strengthLevel < 20) {
            strengthXP -= xpNeeded;
            strengthLevel++;
            xpNeeded = strengthLevel * ParCoolProgressionConfig.XP_PER_LEVEL.get();
        }
    }

    @Override
    public void addAgilityXP(int amount) {
        if (agilityLevel >= 20) return; // Max level

        agilityXP += amount;
        int xpNeeded = agilityLevel * ParCoolProgressionConfig.XP_PER_LEVEL.get();

        // Same conversion as for strength; reaching 20 ends the loop, and any XP still left over
        // stays stored.
        while (agilityXP >= xpNeeded && agilityLevel < 20) {
            agilityXP -= xpNeeded;
            agilityLevel++;
            xpNeeded = agilityLevel * ParCoolProgressionConfig.XP_PER_LEVEL.get();
        }
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128405_("strengthXP", strengthXP);
        nbt.m_128405_("strengthLevel", strengthLevel);
        nbt.m_128405_("agilityXP", agilityXP);
        nbt.m_128405_("agilityLevel", agilityLevel);
    }

    public void loadNBTData(CompoundTag nbt) {
        // These keys must match the ones saveNBTData writes for the values to carry over.
        strengthXP = nbt.m_128451_("strengthXP");
        strengthLevel = nbt.m_128451_("strengthLevel");
        agilityXP = nbt.m_128451_("agilityXP");
        agilityLevel = nbt.m_128451_("agilityLevel");
        if (strengthLevel <= 0) strengthLevel = 1; // Ensure valid defaults
        if (agilityLevel <= 0) agilityLevel = 1;
    }
}
