// Stand-in for Forge's net.minecraftforge.fml.config.ConfigTracker: every registered mod config by file name; loads
// them from TOML files in the config folder (written with defaults when missing, corrected when invalid) and posts
// ModConfigEvent.Loading to the owning mod's bus.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigTracker {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigTracker.class);
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final ConcurrentHashMap<String, ModConfig> fileMap = new ConcurrentHashMap<>();

    public void trackConfig(ModConfig config) {
        if (fileMap.putIfAbsent(config.getFileName(), config) != null) {
            throw new IllegalStateException("Duplicate config file name: " + config.getFileName());
        }
    }

    public Map<String, ModConfig> fileMap() {
        return fileMap;
    }

    /** Loads every config of this type from configDir. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : fileMap.values()) {
            if (config.getType() == type) loadConfig(config, configDir);
        }
    }

    private void loadConfig(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.getFileName());
        CommentedFileConfig data = CommentedFileConfig.builder(file)
                .sync()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE)
                .build();
        boolean existed = Files.exists(file);
        data.load();
        if (!config.getSpec().isCorrect(data)) {
            if (existed) LOGGER.warn("Configuration file {} is not correct. Correcting", file);
            else LOGGER.info("Creating configuration file {} with the defaults", file);
            config.getSpec().correct(data);
            data.save();
        }
        // No file watching here, so Reloading is never posted; Forge reloads on file change.
        config.setConfigData(data);
        config.modBus().post(new ModConfigEvent.Loading(config));
    }
}
