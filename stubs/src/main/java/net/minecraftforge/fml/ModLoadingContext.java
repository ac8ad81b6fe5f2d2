// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: the mod being constructed (set by the host loader);
// registers its config files with the ConfigTracker.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId;
    private IEventBus activeModBus;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Host loader: the mod whose constructor runs now. */
    public void setActive(String modId, IEventBus modBus) {
        this.activeModId = modId;
        this.activeModBus = modBus;
    }

    public IEventBus getActiveModBus() {
        return activeModBus;
    }

    /** The file is <modid>-<type>.toml in the config folder. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String fileName = activeModId + "-" + type.extension() + ".toml";
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, fileName, activeModBus));
    }
}
