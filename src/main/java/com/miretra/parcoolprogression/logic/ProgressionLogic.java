package com.miretra.parcoolprogression.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pure progression rules with no Minecraft dependency. Actions and level
 * requirements live in a {@link RequirementsTable} that can be swapped at
 * runtime (from the mod's JSON file); the rest of the logic is static over the
 * current table and works on action NAMES only.
 */
public class ProgressionLogic {

    /** The current table; defaults until something installs a replacement. */
    private static volatile RequirementsTable table = RequirementsTable.defaults();

    /** The current requirements table. */
    public static RequirementsTable table() {
        return table;
    }

    /** Installs a new table; it must not be null. */
    public static void setTable(RequirementsTable newTable) {
        // A volatile field, so a table installed on one thread is seen by readers on another.
        table = Objects.requireNonNull(newTable);
    }

    /** The configured level cap from the current table. */
    public static int maxLevel() {
        return table.maxLevel();
    }

    /**
     * Lists the <b>announced</b> actions a skill just unlocked, given its level
     * went from {@code oldLevel} to {@code newLevel}: requirements above the old
     * level and at most the new one. The level may jump several steps in one gain.
     */
    public static List<String> actionsUnlocked(boolean agility, int oldLevel, int newLevel) {
        List<String> names = new ArrayList<>();
        // Entries come sorted by level then name, so the unlock list keeps that order.
        for (Map.Entry<String, RequirementsTable.Requirement> e : table.entries().entrySet()) {
            RequirementsTable.Requirement r = e.getValue();
            // Only levels strictly above the old level count, so an unchanged level unlocks
            // nothing and a jump from 4 to 9 lists every action at 5 through 9.
            if (r.agility == agility && r.announce
                    && r.level > oldLevel && r.level <= newLevel) {
                names.add(e.getKey());
            }
        }
        return names;
    }

    /**
     * Whether the player currently qualifies to perform an action, given their
     * agility and strength levels. Returns true (allow) for actions not listed
     * in the table, so unknown actions are never blocked.
     */
    public static boolean canPerformAction(String actionName, int agilityLevel, int strengthLevel) {
        RequirementsTable.Requirement r = table.get(actionName);
        if (r == null) {
            return true;
        }
        int level = r.agility ? agilityLevel : strengthLevel;
        return level >= r.level;
    }

    /**
     * XP required to advance past {@code level} to the next level: the level
     * times the given XP-per-level figure.
     */
    public static long xpForLevel(int level, int xpPerLevel) {
        // Widened to long before multiplying so a large level times XP-per-level cannot overflow
        // int.
        return (long) level * xpPerLevel;
    }

    /** XP needed for the next level, or its current XP once at the table's max level. */
    public static int xpRequired(int level, int xp, int xpPerLevel) {
        if (level >= maxLevel()) {
            return xp;
        }
        // Clamped to Integer.MAX_VALUE before narrowing back to int.
        return (int) Math.min(Integer.MAX_VALUE, xpForLevel(level, xpPerLevel));
    }

    /**
     * Fraction of the current level's progress completed ({@code 0.0-1.0}),
     * given the XP into the level and the XP-per-level figure. Returns 1.0 at
     * the cap.
     */
    public static float progressFraction(int level, int xp, int xpPerLevel) {
        if (level >= maxLevel()) {
            return 1.0f;
        }
        // Capped at 1.0 so leftover XP past the requirement cannot show more than full progress. A
        // level of 0 or an XP-per-level of 0 gives a zero divisor here.
        return Math.min(1.0f, (float) xp / xpRequired(level, xp, xpPerLevel));
    }
}
