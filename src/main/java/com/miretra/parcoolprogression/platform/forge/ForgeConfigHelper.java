/*
 * Forge config adapter that reads XP per level straight from the mod config value but takes the
 * level cap from ProgressionLogic.maxLevel instead of reading it here.
 */
package com.miretra.parcoolprogression.platform.forge;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.platform.IPlatformConfig;

public class ForgeConfigHelper implements IPlatformConfig {

    @Override
    public int getXPPerLevel() {
        return ParCoolProgressionConfig.XP_PER_LEVEL.get();
    }

    @Override
    public int getMaxLevel() {
        return ProgressionLogic.maxLevel();
    }
}
