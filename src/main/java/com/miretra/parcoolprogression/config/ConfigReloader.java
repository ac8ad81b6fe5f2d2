/*
 * Reloads the server's configs while it runs. The main Forge config is re-read, checked and
 * corrected, then the requirements file is loaded and made active, and the resulting table is sent
 * to each player in the server's list. Failures of the main config are returned as text instead of
 * thrown, so the requirements step and the sync still run after it.
 */
package com.miretra.parcoolprogression.config;

import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncRequirementsPacket;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Applies server-side config changes to the running server without a restart:
 * - the main config is re-read from disk and re-published;
 * - the movement-requirements file is re-read and re-parsed, and the fresh table is sent to
 *   every connected player.
 */
public final class ConfigReloader {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ConfigReloader() {}

    /**
     * mainConfigError is null on success; playersSynced is the size of the player list the packet
     * went to.
     */
    public record Outcome(String mainConfigError, RequirementsConfig.Result requirements, int playersSynced) {}

    public static Outcome reload(MinecraftServer server) {
        String mainError = reloadMainConfig();

        RequirementsConfig.Result req = RequirementsConfig.loadAndApply();

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // One packet built from the new table is reused for every player; when the file was
        // unreadable it carries the defaults.
        SyncRequirementsPacket packet = new SyncRequirementsPacket(req.table());
        for (ServerPlayer p : players) {
            NetworkHandler.sendToPlayer(packet, p);
        }

        return new Outcome(mainError, req, players.size());
    }

    /** Re-reads the main config spec from its file. Returns null on success, otherwise an error description. */
    private static String reloadMainConfig() {
        try {
            ModConfig modConfig = null;
            // The main config is found by reference equality with its spec among all tracked
            // configs.
            for (ModConfig c : ConfigTracker.INSTANCE.fileMap().values()) {
                if (c.getSpec() == ParCoolProgressionConfig.SPEC) {
                    modConfig = c;
                    break;
                }
            }
            if (modConfig == null) {
                return "main config is not loaded yet";
            }
            CommentedConfig data = modConfig.getConfigData();
            // Only file-backed data is re-read from disk; other data is checked as it stands.
            if (data instanceof FileConfig file) {
                file.load();
            }
            if (!ParCoolProgressionConfig.SPEC.isCorrect(data)) {
                LOGGER.warn("Main config has invalid values; correcting them to defaults.");
                // Invalid values are reset to the spec defaults and written back, so the file
                // matches the values in use.
                ParCoolProgressionConfig.SPEC.correct(data);
                if (data instanceof FileConfig file) {
                    file.save();
                }
            }
            ParCoolProgressionConfig.SPEC.afterReload();
            ParCoolProgressionConfig.refreshCache();
            return null;
        } catch (Exception e) {
            LOGGER.error("Reloading the main config failed", e);
            // Yields the exception's simple class name alone when its message is null, otherwise
            // "Name: message".
            return e.getClass().getSimpleName() + (e.getMessage() == null ? "" : ": " + e.getMessage());
        }
    }
}
