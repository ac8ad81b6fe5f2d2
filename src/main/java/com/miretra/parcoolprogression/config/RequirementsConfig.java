package com.miretra.parcoolprogression.config;

import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.RequirementsTable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Movement requirements as a hand-editable JSON file in the config directory
 * (keys starting with "_" are comments).
 *
 * Problems found while parsing are reported as warnings; a file that cannot be read is left
 * untouched on disk and the default requirements are used.
 */
public final class RequirementsConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final String FILE_NAME = "parcoolprogression-requirements.json";

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * 'announce' only hides an action from the progression screen and the level-up message; disabling
     * an action completely needs a level requirement above the level cap.
     */
    private static final String ANNOUNCE_HELP =
            "'announce' (true/false, default true) only controls visibility: an action with 'announce': false is "
                    + "hidden from the progression screen and from the level-up message. It does NOT unlock or lock anything, "
                    + "the level requirement always applies.";

    private static final String DISABLE_HELP =
            "To disable an action completely: set its 'level' above 'maxLevel' (for example 99) and add "
                    + "'announce': false. Nobody can ever unlock it and players will not see it listed. Example: "
                    + "\"QuickTurn\": { \"skill\": \"agility\", \"level\": 99, \"announce\": false }. The reload then prints "
                    + "a harmless 'can never be unlocked' warning.";

    private static final String HELP =
            "Movement requirements. 'maxLevel' is the level cap of both skills. "
                    + "Each entry under 'requirements' is a ParCool action (simple class name) -> skill ('agility' or 'strength') "
                    + "and the level needed. Actions not listed keep their default; set level 1 to remove a requirement. "
                    + "'announce': false hides the action from the level-up message."
                    + " Invalid values fall back to the default (see latest.log). Apply changes with /parcoolprogression reload."
                    + " Keys starting with '_' are comments.";

    /**
     * The table this side read from its own file; volatile because reload and restore can run on
     * different threads.
     */
    private static volatile RequirementsTable local = RequirementsTable.defaults();

    private RequirementsConfig() {}

    public static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    public record Result(RequirementsTable table, List<String> warnings, boolean fileUnreadable) {}

    /**
     * Loads (creating the file with the defaults if missing) and applies the table to
     * {@link ProgressionLogic} as this side's active table. Returns what was applied so callers can
     * sync it to clients and report problems.
     */
    public static Result loadAndApply() {
        Result result = read();
        // local is updated before the table is made active, so restoreLocal always returns the
        // last table read from disk.
        local = result.table();
        ProgressionLogic.setTable(result.table());
        LOGGER.info("Movement requirements loaded: max level {}, {} actions ({}).",
                result.table().maxLevel(),
                result.table().entries().size(),
                result.warnings().isEmpty() ? "no problems" : result.warnings().size() + " warning(s)");
        return result;
    }

    /** Puts the locally loaded table back as the active table. */
    public static void restoreLocal() {
        ProgressionLogic.setTable(local);
    }

    private static Result read() {
        Path path = path();

        List<String> warnings = new ArrayList<>();
        // A missing file is created with the defaults and counts as a successful read with no
        // warnings.
        if (!Files.exists(path)) {
            writeDefaults(path);
            return new Result(RequirementsTable.defaults(), warnings, false);
        }

        Object root;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonElement el = JsonParser.parseReader(reader);
            // A file whose whole content is JSON null is passed to parse as null rather than
            // treated as unreadable.
            root = el.isJsonNull() ? null : toPlain(el);
        } catch (Exception e) {
            // The unreadable file is not overwritten; the defaults are used instead.
            String msg = "Could not read " + FILE_NAME + " (" + e.getMessage()
                    + "); using the default requirements. The file was left untouched.";
            LOGGER.warn(msg);
            warnings.add(msg);
            // fileUnreadable is set only here; the reload command then returns 0.
            return new Result(RequirementsTable.defaults(), warnings, true);
        }

        // Parse problems are collected into warnings rather than thrown, so a partly bad file
        // still yields a table.
        RequirementsTable table = RequirementsTable.parse(root, warnings);
        for (String w : warnings) {
            LOGGER.warn("{}: {}", FILE_NAME, w);
        }
        return new Result(table, warnings, false);
    }

    private static void writeDefaults(Path path) {
        Map<String, Object> out = new LinkedHashMap<>();
        // Comment keys go first; the LinkedHashMap keeps insertion order so the help text appears
        // at the top of the file.
        out.put("_help", HELP);
        out.put("_announce", ANNOUNCE_HELP);
        out.put("_disable_a_skill", DISABLE_HELP);
        out.putAll(RequirementsTable.defaults().toRaw());

        // Write to a temp file and move it into place so the file is never seen half-written.
        Path tmp = path.resolveSibling(FILE_NAME + ".tmp");
        try {
            Files.createDirectories(path.getParent());
            try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(out, w);
            }
            try {
                Files.move(tmp, path, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Fallback for file systems without atomic moves; REPLACE_EXISTING covers a file
                // created in the meantime.
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            }
            LOGGER.info("Created {} with the default requirements.", path);
        } catch (IOException e) {
            // A failed write is only logged; the caller still uses the defaults.
            LOGGER.warn("Could not create {}: {}", path, e.getMessage());
            // Best effort cleanup of the temp file.
            try {
                Files.deleteIfExists(tmp);
            } catch (IOException ignored) {
            }
        }
    }

    /** GSON element to plain Map/List/String/Double/Boolean/null, the shape RequirementsTable.parse is given. */
    private static Object toPlain(JsonElement el) {
        if (el.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                m.put(e.getKey(), toPlain(e.getValue()));
            }
            return m;
        }
        if (el.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : el.getAsJsonArray()) {
                l.add(toPlain(e));
            }
            return l;
        }
        if (el.isJsonNull()) {
            return null;
        }
        // Booleans are checked before numbers so that true and false are not turned into numbers.
        if (el.getAsJsonPrimitive().isBoolean()) {
            return el.getAsBoolean();
        }
        if (el.getAsJsonPrimitive().isNumber()) {
            // Every JSON number becomes a Double, so a level written as 5 arrives at parse as 5.0.
            return el.getAsDouble();
        }
        return el.getAsString();
    }
}
