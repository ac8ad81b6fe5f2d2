/*
 * Declares strength and agility stats, each with XP and level accessors, plus methods that add XP
 * to one skill.
 */
package com.miretra.parcoolprogression.capability;

public interface IPlayerStats
{
    int getStrengthXP();
    void setStrengthXP(int xp);

    int getStrengthLevel();
    void setStrengthLevel(int level);

    int getAgilityXP();
    void setAgilityXP(int xp);

    int getAgilityLevel();
    void setAgilityLevel(int level);

    void addStrengthXP(int amount);
    void addAgilityXP(int amount);
}
