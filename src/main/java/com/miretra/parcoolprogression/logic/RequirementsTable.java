/*
 * Maps each action name to a skill (agility or strength), a required level and an announce flag,
 * together with a level cap. Tables come from the built-in defaults, from of(), which throws on
 * bad input, or from parse(), which turns a loose JSON tree into a table and collects warnings
 * instead of failing. Every one of these paths ends in sorted(), so entries iterate by level and
 * then by name and cannot be changed through entries(). toRaw writes a table back in the shape
 * parse reads.
 */
package com.miretra.parcoolprogression.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Immutable, validated catalog of actions, their skills, levels, and announcements. */
public final class RequirementsTable {

    /**
     * Cap for the built-in table, and the fallback when a file's maxLevel is missing or invalid.
     */
    public static final int DEFAULT_MAX_LEVEL = 20;
    /** The highest accepted maxLevel. */
    public static final int MAX_LEVEL_LIMIT = 1000;
    /**
     * of() rejects more entries than this, while parse stops reading file entries after this many.
     */
    public static final int MAX_ACTIONS = 512;
    /**
     * Used only in warning text; the {1,64} in NAME enforces the actual length.
     */
    public static final int MAX_NAME_LENGTH = 64;

    /**
     * ASCII letters, digits and underscore only, 1-64 long, so "Wall-Run" and "" fail. Names
     * starting with '_' match here, but parse skips them before this check.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]{1,64}");

    /** One action's requirement: which skill, the level needed, and whether unlocking it is chat-announced. */
    public static final class Requirement {
        /**
         * True selects the agility level and false the strength level when ProgressionLogic checks
         * or announces an action.
         */
        public final boolean agility;
        public final int level;
        public final boolean announce;

        public Requirement(boolean agility, int level, boolean announce) {
            this.agility = agility;
            this.level = level;
            this.announce = announce;
        }
    }

    private final int maxLevel;
    private final Map<String, Requirement> entries;

    /**
     * Private, so a table comes only from buildDefaults, of or parse, and each of these passes its
     * map through sorted first.
     */
    private RequirementsTable(int maxLevel, Map<String, Requirement> entries) {
        this.maxLevel = maxLevel;
        this.entries = entries;
    }

    /** The highest level skills can reach. */
    public int maxLevel() {
        return maxLevel;
    }

    /** Entries sorted ascending by level then name. */
    public Map<String, Requirement> entries() {
        // The map built by sorted is unmodifiable, so callers cannot alter a table after it is
        // made.
        return entries;
    }

    /** The requirement for an action name, or null if it is not listed. */
    public Requirement get(String action) {
        return entries.get(action);
    }

    // ---- built-in defaults -------------------------------------------------

    private static final RequirementsTable DEFAULTS = buildDefaults();

    public static RequirementsTable defaults() {
        // Returns the same shared instance on every call, which is possible because tables cannot
        // change.
        return DEFAULTS;
    }

    private static RequirementsTable buildDefaults() {
        // The insertion order here does not matter, because sorted reorders by level and then by
        // name; at level 17 the result is Breakfall, BreakfallReady, ChargeJump, SafetyTap, Tap.
        Map<String, Requirement> m = new LinkedHashMap<>();
        // Agility
        d(m, "Crawl",             true,  1,  true);
        d(m, "Vault",           true,  3,  true);
        d(m, "HideInBlock",     true,  5,  true);
        d(m, "Slide",           true,  7,  true);
        d(m, "Dodge",           true,  9,  true);
        d(m, "FastRun",         true, 11,  true);
        d(m, "QuickTurn",       true, 13,  true);
        d(m, "Roll",            true, 15,  true);
        // Breakfall and SafetyTap unlock at 17 without a chat message, while BreakfallReady and
        // Tap at the same level are announced.
        d(m, "Breakfall",       true, 17,  false);
        d(m, "SafetyTap",       true, 17,  false);
        d(m, "BreakfallReady",  true, 17,  true);
        d(m, "Tap",             true, 17,  true);
        d(m, "WallJump",        true, 19,  true);
        d(m, "Flipping",        true, 20,  true);
        d(m, "SkyDive",         true, 20,  true);
        // Strength
        d(m, "ClimbPoles",      false, 2,  true);
        d(m, "HangDown",        false, 4,  true);
        d(m, "ClingToCliff",    false, 6,  true);
        d(m, "WallSlide",       false, 8,  true);
        d(m, "FastSwim",        false, 10, true);
        d(m, "Dive",            false, 12, true);
        d(m, "CatLeap",         false, 15, true);
        d(m, "ChargeJump",      false, 17, true);
        d(m, "VerticalWallRun", false, 19, true);
        d(m, "HorizontalWallRun", false, 20, true);
        // The cap of 20 equals the highest default level, so every default action can be reached.
        return new RequirementsTable(DEFAULT_MAX_LEVEL, sorted(m));
    }

    private static void d(Map<String, Requirement> m, String action, boolean agility,
                          int level, boolean announce) {
        // A repeated name throws here, and because this runs while DEFAULTS is built, loading the
        // class fails.
        if (m.put(action, new Requirement(agility, level, announce)) != null) {
            throw new IllegalStateException("Duplicate requirement for " + action);
        }
    }

    private static Map<String, Requirement> sorted(Map<String, Requirement> in) {
        // Works on a copy, so the input map is left as it is; names at the same level compare
        // case-sensitively as Strings.
        List<Map.Entry<String, Requirement>> list = new ArrayList<>(in.entrySet());
        // The lambda parameter needs an explicit type for thenComparing to infer the entry type.
        list.sort(Comparator.comparingInt((Map.Entry<String, Requirement> e) -> e.getValue().level)
                .thenComparing(Map.Entry::getKey));
        Map<String, Requirement> out = new LinkedHashMap<>();
        for (Map.Entry<String, Requirement> e : list) {
            out.put(e.getKey(), e.getValue());
        }
        // Copying into a LinkedHashMap fixes the sorted iteration order, and the wrapper blocks
        // later changes.
        return Collections.unmodifiableMap(out);
    }

    // ---- direct construction -----------------------------------------------

    /** Builds a table directly from entries; validates the cap, size, names and levels. */
    public static RequirementsTable of(int maxLevel, Map<String, Requirement> entries) {
        // 0 or 1001 throws; any value from 1 to 1000 is accepted.
        if (maxLevel < 1 || maxLevel > MAX_LEVEL_LIMIT) {
            throw new IllegalArgumentException("maxLevel out of range: " + maxLevel);
        }
        if (entries.size() > MAX_ACTIONS) {
            throw new IllegalArgumentException("too many actions: " + entries.size());
        }
        for (Map.Entry<String, Requirement> e : entries.entrySet()) {
            // validName also rejects a null key.
            if (!validName(e.getKey())) {
                throw new IllegalArgumentException("bad action name: " + e.getKey());
            }
            // Levels above maxLevel are allowed here; only parse warns about them.
            if (e.getValue() == null || e.getValue().level < 1) {
                throw new IllegalArgumentException("bad level for " + e.getKey());
            }
        }
        // sorted copies the entries, so later changes to the caller's map do not reach the table.
        return new RequirementsTable(maxLevel, sorted(entries));
    }

    public static boolean validName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    // ---- parsing & validation ---------------------------------------------

    /**
     * Parses a JSON tree into a VALID table plus a list of human warnings (one
     * per ignored problem). Never returns null: an unreadable structure yields
     * the defaults, and individual bad entries are skipped (or replaced by their
     * default) with a warning.
     */
    public static RequirementsTable parse(Object root, List<String> warnings) {
        if (!(root instanceof Map<?, ?> top)) {
            // Anything other than a Map, such as null, a list or a string, makes the whole file
            // fall back to the defaults.
            warnings.add("The file must contain a JSON object; using the default requirements.");
            return DEFAULTS;
        }
        for (Object k : top.keySet()) {
            String key = String.valueOf(k);
            // Top-level keys starting with '_' pass silently as comments; any other unknown key
            // only adds a warning.
            if (!key.startsWith("_") && !key.equals("maxLevel") && !key.equals("requirements")) {
                warnings.add("Unknown top-level key '" + key + "' ignored.");
            }
        }

        // A missing maxLevel keeps 20 with no warning; 12.5 or 2000 adds a warning and also keeps
        // 20.
        int maxLevel = DEFAULT_MAX_LEVEL;
        if (top.containsKey("maxLevel")) {
            Integer v = asInt(top.get("maxLevel"));
            if (v == null || v < 1 || v > MAX_LEVEL_LIMIT) {
                warnings.add("maxLevel must be a whole number from 1 to " + MAX_LEVEL_LIMIT
                        + " (got " + describe(top.get("maxLevel")) + "); using " + DEFAULT_MAX_LEVEL + ".");
            } else {
                maxLevel = v;
            }
        }

        Map<String, Requirement> result = new LinkedHashMap<>();
        Object reqRaw = top.get("requirements");
        // A present but non-object value, such as a list, is warned about and then treated like an
        // absent key, so every action gets its default.
        if (top.containsKey("requirements") && !(reqRaw instanceof Map)) {
            warnings.add("'requirements' must be an object; using the default requirements.");
            reqRaw = null;
        }
        if (reqRaw instanceof Map<?, ?> reqs) {
            // Only non-underscore keys are counted, invalid names included, so the 513th counted
            // entry adds one warning and ends the loop.
            int seen = 0;
            for (Map.Entry<?, ?> e : reqs.entrySet()) {
                String name = String.valueOf(e.getKey());
                if (name.startsWith("_")) {
                    continue; // documentation keys like "_comment"
                }
                if (++seen > MAX_ACTIONS) {
                    warnings.add("More than " + MAX_ACTIONS + " actions; the rest are ignored.");
                    break;
                }
                // Looked up before the name is checked; null means the name is not a built-in
                // action.
                Requirement def = DEFAULTS.entries.get(name);
                if (!validName(name)) {
                    warnings.add("Invalid action name '" + name + "' ignored "
                            + "(letters, digits and _ only, max " + MAX_NAME_LENGTH + " characters).");
                    continue;
                }
                String problem = null;
                Requirement r = null;
                if (!(e.getValue() instanceof Map<?, ?> o)) {
                    problem = "must be an object like {\"skill\": \"agility\", \"level\": 5}";
                } else {
                    Boolean agility = parseSkill(o.get("skill"));
                    Integer level = asInt(o.get("level"));
                    // Without "announce", a built-in action keeps its own flag (Breakfall stays
                    // silent) and a new name is announced.
                    boolean announce = def != null ? def.announce : true;
                    boolean announceBad = false;
                    if (o.containsKey("announce")) {
                        // A non-Boolean value such as the string "false" or 0 is marked bad rather
                        // than converted.
                        if (o.get("announce") instanceof Boolean) {
                            announce = (Boolean) o.get("announce");
                        } else {
                            announceBad = true;
                        }
                    }
                    // Skill is checked before level and level before announce, so only the first
                    // problem is reported for an entry.
                    if (agility == null) {
                        problem = "'skill' must be \"agility\" or \"strength\"";
                    } else if (level == null || level < 1) {
                        problem = "'level' must be a whole number >= 1 (got "
                                + describe(o.get("level")) + ")";
                    } else if (announceBad) {
                        problem = "'announce' must be true or false";
                    } else {
                        r = new Requirement(agility, level, announce);
                    }
                }
                if (r == null) {
                    // A bad built-in entry falls back to its whole default rather than only the
                    // bad field; for example Roll with level 0 warns and keeps agility 15. A bad
                    // unknown name is dropped.
                    if (def == null) {
                        warnings.add("Requirement '" + name + "': " + problem + "; entry ignored.");
                        continue;
                    }
                    warnings.add("Requirement '" + name + "': " + problem + "; using the default.");
                    r = def;
                }
                result.put(name, r);
            }
        }

        // Re-add default actions that the file omitted entirely.
        for (Map.Entry<String, Requirement> e : DEFAULTS.entries.entrySet()) {
            // Defaults are added after the file's entries, so file values win and a file cannot
            // remove a built-in action; a file that lists only Crawl still yields every default.
            result.putIfAbsent(e.getKey(), e.getValue());
        }
        // Warn about actions that can never unlock under this cap.
        for (Map.Entry<String, Requirement> e : result.entrySet()) {
            // Such entries stay in the table and only cause a warning; maxLevel 10 warns for each
            // unoverridden default above 10.
            if (e.getValue().level > maxLevel) {
                warnings.add("Requirement '" + e.getKey() + "' needs level " + e.getValue().level
                        + " but maxLevel is " + maxLevel + ": the action can never be unlocked.");
            }
        }
        // Calls the constructor directly instead of of(), since each kept value has already been
        // checked above.
        return new RequirementsTable(maxLevel, sorted(result));
    }

    private static Boolean parseSkill(Object o) {
        if (!(o instanceof String s)) {
            return null;
        }
        String t = s.trim();
        // Trims and ignores case, so " Agility " gives TRUE; null, numbers and other words give
        // null.
        if (t.equalsIgnoreCase("agility")) {
            return Boolean.TRUE;
        }
        if (t.equalsIgnoreCase("strength")) {
            return Boolean.FALSE;
        }
        return null;
    }

    /** Whole number check: rejects 0.5, NaN/Infinity and out-of-int-range values. */
    private static Integer asInt(Object o) {
        // A numeric string such as "5" is not a Number and gives null.
        if (!(o instanceof Number n)) {
            return null;
        }
        // Floating values must be whole and inside int range: 5.0 gives 5, while 5.5 and 1e20 give
        // null.
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d) || d != Math.floor(d)
                    || d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                return null;
            }
            return (int) d;
        }
        long l = n.longValue();
        // Integer types outside int range, such as 3000000000L, give null rather than wrapping.
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            return null;
        }
        return (int) l;
    }

    private static String describe(Object o) {
        if (o == null) {
            return "null";
        }
        String s = String.valueOf(o);
        // Cuts long values to 40 characters plus "..." to keep warnings short.
        if (s.length() > 40) {
            s = s.substring(0, 40) + "...";
        }
        // Quoting strings lets a warning tell the string "5" apart from the number 5.
        return o instanceof String ? "\"" + s + "\"" : s;
    }

    // ---- serialization -----------------------------------------------------

    /** Renders this table as a raw JSON tree (agility block, then strength block). */
    public Map<String, Object> toRaw() {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("maxLevel", maxLevel);
        Map<String, Object> reqs = new LinkedHashMap<>();
        // Two passes over the sorted entries write all agility actions and then all strength
        // actions, each block in level-then-name order.
        for (boolean agility : new boolean[] {true, false}) {
            for (Map.Entry<String, Requirement> e : entries.entrySet()) {
                Requirement r = e.getValue();
                if (r.agility != agility) {
                    continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("skill", agility ? "agility" : "strength");
                o.put("level", r.level);
                // 'announce' is written when false, since true is the parse-time default for new
                // names, and also when a built-in action's default is false, since parse would
                // restore that default.
                Requirement def = DEFAULTS.entries.get(e.getKey());
                // For example, Breakfall set to announce true is written as true, because parse
                // would otherwise restore its default false; a new action that announces leaves
                // the field out.
                if (!r.announce || (def != null && !def.announce)) {
                    o.put("announce", r.announce);
                }
                reqs.put(e.getKey(), o);
            }
        }
        root.put("requirements", reqs);
        return root;
    }
}
