// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: one registered config file of a mod (type, spec,
// file name) and, once loaded, its night-config data.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final IEventBus modBus;
    private CommentedConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.modBus = modBus;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public CommentedConfig getConfigData() {
        return configData;
    }

    /** The bus of the owning mod, where ModConfigEvents go. */
    IEventBus modBus() {
        return modBus;
    }

    void setConfigData(CommentedConfig data) {
        this.configData = data;
        spec.acceptConfig(data);
    }
}
