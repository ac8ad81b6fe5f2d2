/*
 * Platform-neutral access to progression settings: the XP needed per level and the level cap.
 */
package com.miretra.parcoolprogression.platform;

public interface IPlatformConfig {
    int getXPPerLevel();

    int getMaxLevel();
}
