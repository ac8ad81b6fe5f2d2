/*
 * Builds a Forge common config for the progression mod, covering general tuning, XP rewards,
 * sounds, level-up feedback, three crafting recipes, and the deadlift minigame and anti-macro
 * settings. Static blocks call push and pop between the field definitions so that each value lands
 * in its named section, and SPEC is built once every section is closed. Deadlift values that are
 * read constantly are copied into volatile fields by refreshCache. The loading and reloading
 * handlers call refreshCache when an event concerns this spec, and until then those fields hold
 * the spec defaults. Helper methods pass live or cached values into DumbbellLogic, TreadmillLogic
 * and DeadliftLogic, and register hands SPEC to the mod loading context.
 */
package com.miretra.parcoolprogression.config;

import com.miretra.parcoolprogression.logic.DeadliftLogic;
import com.miretra.parcoolprogression.logic.DumbbellLogic;
import com.miretra.parcoolprogression.logic.TreadmillLogic;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Holds only static state, so the first access to any member initializes the class and builds the
 * whole spec in one pass.
 */
public class ParCoolProgressionConfig {

    /**
     * A single shared builder whose current path is changed by each push and pop. The textual
     * order of the fields and static blocks below therefore decides which section each key ends up
     * in.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Starts with a space because it is appended directly after "Shaped pattern rows." in each
     * recipe pattern comment.
     */
    private static final String RECIPE_HELP =
            " Pattern: 1-3 rows, all rows same length, '_' = empty slot. "
                    + "Keys: 'X=modid:item' or 'X=#modid:tag' (modded items and tags work). "
                    + "Applies on world load or /reload. Invalid recipe falls back to the default.";

    static {
        // Opens the first section, and every define until the pop in the next static block is
        // nested under it.
        BUILDER.push("General Settings");
    }

    /**
     * The upper bound is Integer.MAX_VALUE, so the range check in practice only rejects zero and
     * negative values.
     */
    public static final ForgeConfigSpec.IntValue XP_PER_LEVEL = BUILDER
            .comment("Amount of XP required to level up Strength and Agility (multiplied by current level).")
            .defineInRange("xpPerLevel", 100, 1, Integer.MAX_VALUE);

    /**
     * This cooldown is in seconds, and the 3600 cap is one hour.
     */
    public static final ForgeConfigSpec.IntValue TREADMILL_COOLDOWN_SECONDS = BUILDER
            .comment("Seconds a player must rest after a treadmill session before starting another (0 = no cooldown).")
            .defineInRange("treadmillCooldownSeconds", 30, 0, 3600);

    public static final ForgeConfigSpec.IntValue TREADMILL_MIN_FOOD = BUILDER
            .comment("Minimum food level (0-20) required to start a treadmill session.")
            .defineInRange("treadmillMinFood", 6, 0, 20);

    public static final ForgeConfigSpec.IntValue DEADLIFT_COOLDOWN_SECONDS = BUILDER
            .comment("Seconds a player must rest after a deadlift session before starting another (0 = no cooldown).")
            .defineInRange("deadliftCooldownSeconds", 30, 0, 3600);

    public static final ForgeConfigSpec.IntValue DEADLIFT_MIN_FOOD = BUILDER
            .comment("Minimum food level (0-20) required to start a deadlift session.")
            .defineInRange("deadliftMinFood", 6, 0, 20);

    static {
        // Each pop closes the preceding push. An unmatched push would nest every later section
        // inside this one and change the file paths of all the keys that follow.
        BUILDER.pop();

        BUILDER.push("XP Rewards");
    }

    public static final ForgeConfigSpec.IntValue BLOCK_BREAK_STRENGTH_XP = BUILDER
            .comment("Strength XP per block broken (survival only).")
            .defineInRange("blockBreakStrengthXp", 1, 0, 1000);

    public static final ForgeConfigSpec.IntValue MELEE_HIT_STRENGTH_XP = BUILDER
            .comment("Strength XP per melee hit on an entity (survival only).")
            .defineInRange("meleeHitStrengthXp", 2, 0, 1000);

    /**
     * This cooldown is measured in ticks, unlike the treadmill and deadlift cooldowns above, which
     * use seconds. The 1200 cap is one minute.
     */
    public static final ForgeConfigSpec.IntValue BLOCK_BREAK_COOLDOWN_TICKS = BUILDER
            .comment(
                    "Anti XP-farm: minimum ticks between two block breaks that give Strength XP, per player (20 ticks = 1 second, 0 = no limit). Blocks with hardness 0 or less (grass, flowers, torches, ...) and unbreakable blocks never give XP, regardless of this value.")
            .defineInRange("blockBreakCooldownTicks", 5, 0, 1200);

    public static final ForgeConfigSpec.IntValue MELEE_HIT_COOLDOWN_TICKS = BUILDER
            .comment(
                    "Anti XP-farm: minimum ticks between two melee hits on the SAME target that give Strength XP, per player (20 ticks = 1 second, 0 = no limit). Only living targets give XP; armor stands never do.")
            .defineInRange("meleeHitCooldownTicks", 10, 0, 1200);

    /**
     * Defined as a double, so fractional distances such as 2.5 blocks are accepted, while the 0.5
     * minimum keeps the value above zero.
     */
    public static final ForgeConfigSpec.DoubleValue SPRINT_BLOCKS_PER_XP = BUILDER
            .comment("How many blocks of sprinting are needed to earn sprintAgilityXp.")
            .defineInRange("sprintBlocksPerXp", 10.0D, 0.5D, 100000.0D);

    public static final ForgeConfigSpec.IntValue SPRINT_AGILITY_XP = BUILDER
            .comment("Agility XP granted every sprintBlocksPerXp blocks of sprinting.")
            .defineInRange("sprintAgilityXp", 1, 0, 1000);

    /**
     * Read live by dumbbellXp on each call, so an edited value applies to the next workout without
     * going through refreshCache.
     */
    public static final ForgeConfigSpec.DoubleValue DUMBBELL_XP_MULTIPLIER = BUILDER
            .comment("Multiplier on dumbbell workout score (score is 1-50) to get Strength XP.")
            .defineInRange("dumbbellXpMultiplier", 1.0D, 0.0D, 1000.0D);

    public static final ForgeConfigSpec.DoubleValue TREADMILL_XP_MULTIPLIER = BUILDER
            .comment("Extra multiplier on treadmill Agility XP (on top of the speed/incline multiplier, which is up to x3).")
            .defineInRange("treadmillXpMultiplier", 1.0D, 0.0D, 1000.0D);

    public static final ForgeConfigSpec.DoubleValue DEADLIFT_XP_MULTIPLIER = BUILDER
            .comment("Extra multiplier on deadlift Strength XP.")
            .defineInRange("deadliftXpMultiplier", 1.0D, 0.0D, 1000.0D);

    static {
        BUILDER.pop();

        BUILDER.push("Sounds");
    }

    public static final ForgeConfigSpec.BooleanValue SOUNDS_ENABLED = BUILDER
            .comment("Play sound effects in the dumbbell, treadmill and deadlift minigames.")
            .define("soundsEnabled", true);

    public static final ForgeConfigSpec.DoubleValue SOUND_VOLUME = BUILDER
            .comment("Master volume of the minigame sounds (0.0 - 1.0).")
            .defineInRange("soundVolume", 1.0D, 0.0D, 1.0D);

    static {
        BUILDER.pop();

        BUILDER.push("Level Up");
    }

    public static final ForgeConfigSpec.BooleanValue LEVEL_UP_NOTIFICATIONS = BUILDER
            .comment("Show the level-up title, the unlocked-move action bar message and the particles when a skill levels up. "
                    + "(The PlayerSkillLevelUpEvent for other mods / KubeJS is always fired.)")
            .define("levelUpNotifications", true);

    public static final ForgeConfigSpec.BooleanValue LEVEL_UP_SOUND_ENABLED = BUILDER
            .comment("Play the level-up sound (also needs soundsEnabled in the Sounds section; soundVolume applies).")
            .define("levelUpSoundEnabled", true);

    static {
        BUILDER.pop();

        BUILDER.push("Dumbbell Recipe");
    }

    /**
     * The keys enabled, count, pattern and keys repeat in every recipe section. They stay distinct
     * only because each set is defined under a different pushed path, so moving one outside its
     * push/pop pair would make it collide with another.
     */
    public static final ForgeConfigSpec.BooleanValue DUMBBELL_RECIPE_ENABLED = BUILDER
            .comment("Enable the dumbbell crafting recipe.")
            .define("enabled", true);

    public static final ForgeConfigSpec.IntValue DUMBBELL_RECIPE_COUNT = BUILDER
            .comment("Amount crafted.")
            .defineInRange("count", 1, 1, 64);

    /**
     * The defineList predicate checks only that each element is a String. The shape rules in
     * RECIPE_HELP (row count, equal row lengths) are not enforced here.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DUMBBELL_RECIPE_PATTERN = BUILDER
            .comment("Shaped pattern rows." + RECIPE_HELP)
            .defineList("pattern", Arrays.asList("BIB"), o -> o instanceof String);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DUMBBELL_RECIPE_KEYS = BUILDER
            .comment("Ingredient keys.")
            .defineList("keys", Arrays.asList("B=minecraft:iron_block", "I=minecraft:iron_ingot"), o -> o instanceof String);

    static {
        BUILDER.pop();

        BUILDER.push("Treadmill Recipe");
    }

    public static final ForgeConfigSpec.BooleanValue TREADMILL_RECIPE_ENABLED = BUILDER
            .comment("Enable the treadmill crafting recipe.")
            .define("enabled", true);

    public static final ForgeConfigSpec.IntValue TREADMILL_RECIPE_COUNT = BUILDER
            .comment("Amount crafted.")
            .defineInRange("count", 1, 1, 64);

    /**
     * With '_' marking an empty slot, the default is a full 3x3 grid whose first row fills only
     * the middle slot.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TREADMILL_RECIPE_PATTERN = BUILDER
            .comment("Shaped pattern rows." + RECIPE_HELP)
            .defineList("pattern", Arrays.asList("_L_", "WWW", "BRB"), o -> o instanceof String);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TREADMILL_RECIPE_KEYS = BUILDER
            .comment("Ingredient keys.")
            .defineList("keys", Arrays.asList(
                    "L=minecraft:lever",
                    "W=minecraft:black_wool",
                    "B=minecraft:iron_block",
                    "R=minecraft:redstone_block"), o -> o instanceof String);

    static {
        BUILDER.pop();

        BUILDER.push("Deadlift Settings");
    }

    /**
     * The deadlift recipe values sit in the "Deadlift Settings" section rather than a "Deadlift
     * Recipe" one, so their paths are Deadlift Settings.enabled, Deadlift Settings.count and so
     * on.
     */
    public static final ForgeConfigSpec.BooleanValue DEADLIFT_RECIPE_ENABLED = BUILDER
            .comment("Enable the deadlift crafting recipe.")
            .define("enabled", true);

    public static final ForgeConfigSpec.IntValue DEADLIFT_RECIPE_COUNT = BUILDER
            .comment("Amount crafted.")
            .defineInRange("count", 1, 1, 64);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DEADLIFT_RECIPE_PATTERN = BUILDER
            .comment("Shaped pattern rows." + RECIPE_HELP)
            .defineList("pattern", Arrays.asList("BIB", "BIB", "BIB"), o -> o instanceof String);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DEADLIFT_RECIPE_KEYS = BUILDER
            .comment("Ingredient keys.")
            .defineList("keys", Arrays.asList("B=minecraft:iron_block", "I=minecraft:iron_ingot"), o -> o instanceof String);

    static {
        BUILDER.pop();

        BUILDER.push("Deadlift Minigame");
    }

    /**
     * The 0.001 minimum keeps every click contributing something, while at the 1.0 maximum a
     * single accepted click completes a rep. The hot path reads this value through
     * cachedClickGain.
     */
    public static final ForgeConfigSpec.DoubleValue DEADLIFT_CLICK_GAIN = BUILDER
            .comment("Rep progress gained per accepted left click at weight level 1 (1.0 = one full rep, 0.06 = about 17 clicks).")
            .defineInRange("clickGain", 0.06D, 0.001D, 1.0D);

    /**
     * The hot path reads this value through cachedDeadliftDecay, and the per-level growth comes
     * from weightDecayBonus below.
     */
    public static final ForgeConfigSpec.DoubleValue DEADLIFT_DECAY = BUILDER
            .comment("Rep progress lost per tick while you are not clicking enough (0.004 = 0.08 per second, about 1.5 clicks per second needed just to hold still).")
            .defineInRange("decayPerTick", 0.004D, 0.0D, 0.5D);

    /**
     * Read through cachedWeightClickPenalty by cachedClickMultiplier, and live by
     * deadliftClickMultiplier. Both feed the same DeadliftLogic.clickMultiplier.
     */
    public static final ForgeConfigSpec.DoubleValue DEADLIFT_WEIGHT_CLICK_PENALTY = BUILDER
            .comment("Fraction each click gets weaker per weight level above 1 (0.06 = 6%).")
            .defineInRange("weightClickPenalty", 0.06D, 0.0D, 0.45D);

    public static final ForgeConfigSpec.DoubleValue DEADLIFT_WEIGHT_DECAY_BONUS = BUILDER
            .comment("Fraction the progress decay grows per weight level above 1 (0.10 = 10%).")
            .defineInRange("weightDecayBonus", 0.1D, 0.0D, 5.0D);

    /**
     * At 20 ticks per second, a cooldown of n ticks allows at most 20/n counted clicks per second,
     * so 4 gives 5 and 1 gives 20.
     */
    public static final ForgeConfigSpec.IntValue DEADLIFT_CLICK_COOLDOWN_TICKS = BUILDER
            .comment("Minimum ticks between two counted clicks (anti auto-clicker; 2 = max 10 clicks per second, 0 = no limit).")
            .defineInRange("clickCooldownTicks", 2, 0, 20);

    public static final ForgeConfigSpec.IntValue DEADLIFT_XP_PER_REP = BUILDER
            .comment("Base Strength XP for each completed rep (multiplied by deadliftXpMultiplier).")
            .defineInRange("xpPerRep", 10, 0, 1000);

    /**
     * With the default bonus of 0.5, level 2 gives 1 + 0.5 × 1 = 1.5 and level 3 gives 2.0.
     * deadliftRepXp combines this with xpPerRep and deadliftXpMultiplier.
     */
    public static final ForgeConfigSpec.DoubleValue DEADLIFT_WEIGHT_XP_BONUS = BUILDER
            .comment("Extra XP multiplier per weight level above 1 (xp = base * (1 + bonus * (level - 1)); the max level gives x(1 + 2 * bonus)).")
            .defineInRange("weightXpBonus", 0.5D, 0.0D, 10.0D);

    public static final ForgeConfigSpec.DoubleValue DEADLIFT_EXHAUSTION_PER_REP = BUILDER
            .comment("Food exhaustion added per completed rep (multiplied by the weight level multiplier).")
            .defineInRange("exhaustionPerRep", 1.0D, 0.0D, 40.0D);

    public static final ForgeConfigSpec.IntValue DEADLIFT_MAX_REPS = BUILDER
            .comment("Reps after which the session ends automatically (0 = unlimited; not recommended, it allows AFK farming).")
            .defineInRange("maxReps", 30, 0, 1000);

    /**
     * Converted to ticks by refreshCache, so the default of 120 seconds becomes 2400 ticks. A
     * value of 0 stays 0 after the conversion.
     */
    public static final ForgeConfigSpec.IntValue DEADLIFT_MAX_DURATION_SECONDS = BUILDER
            .comment("Maximum length of one session in seconds (0 = unlimited; not recommended, it allows AFK farming).")
            .defineInRange("maxDurationSeconds", 120, 0, 3600);

    static {
        BUILDER.pop();

        BUILDER.push("Deadlift Anti-Macro");
    }

    /**
     * A double in milliseconds that reaches the hot path through cachedMacroMinStdDevMs.
     */
    public static final ForgeConfigSpec.DoubleValue DEADLIFT_MACRO_MIN_INTERVAL_STDDEV_MS = BUILDER
            .comment("Macro detection: the server measures the time (in milliseconds) between the last 40 counted clicks. "
                    + "If their standard deviation is below this value the clicking is too regular for a human and the "
                    + "session is ended. Higher = stricter. Humans clicking at a steady pace are normally at 10 ms or "
                    + "more; fixed-rate auto clickers are usually under 4 ms. Values above ~8 may hit very steady human "
                    + "clicking. 0 = detection off.")
            .defineInRange("macroMinIntervalStdDevMs", 5.0D, 0.0D, 1000.0D);

    public static final ForgeConfigSpec.BooleanValue DEADLIFT_SKILL_CHECK_ENABLED = BUILDER
            .comment("Enable the random skill check: the player must press SPACE shortly after a 'Press SPACE!' prompt appears, otherwise the bar is dropped and the set ends.")
            .define("skillCheckEnabled", true);

    /**
     * The minimum and maximum are range-checked independently, with no check between them, so the
     * maximum can be saved below the minimum.
     */
    public static final ForgeConfigSpec.IntValue DEADLIFT_SKILL_CHECK_MIN_SECONDS = BUILDER
            .comment("Shortest time in seconds between two skill checks.")
            .defineInRange("skillCheckMinSeconds", 10, 1, 3600);

    public static final ForgeConfigSpec.IntValue DEADLIFT_SKILL_CHECK_MAX_SECONDS = BUILDER
            .comment("Longest time in seconds between two skill checks (if lower than skillCheckMinSeconds, the minimum is used).")
            .defineInRange("skillCheckMaxSeconds", 25, 1, 3600);

    /**
     * The range runs from 5 ticks (a quarter second) to 400 ticks (20 seconds), and the value is
     * cached in cachedSkillCheckReactionTicks.
     */
    public static final ForgeConfigSpec.IntValue DEADLIFT_SKILL_CHECK_REACTION_TICKS = BUILDER
            .comment("Ticks the player has to press SPACE after the prompt (20 ticks = 1 second).")
            .defineInRange("skillCheckReactionTicks", 40, 5, 400);

    static {
        // Closes the last section, which returns the builder to its root path before build.
        BUILDER.pop();
    }

    /**
     * Static field initializers and static blocks run in source order, so this build sees every
     * define and pop above it. A define placed after this line would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // ---- Cached config reads for the hot path ----
    // The hot values live in volatiles, start at the spec defaults and are refreshed whenever the
    // config (re)loads. See SPEC for what each value does.
    public static volatile long cachedDeadliftMaxDurationTicks = 2400L;  // maxDurationSeconds in ticks
    /**
     * Because these fields are volatile, each write is visible to other threads and the 64-bit
     * long and double writes are atomic. The fields are still updated one at a time, so a reader
     * running during refreshCache can see a mix of new and old values.
     */
    public static volatile double cachedDeadliftDecay = 0.004;           // progress drained per tick
    public static volatile double cachedDeadliftWeightDecayBonus = 0.1;  // decay growth per weight level
    public static volatile boolean cachedSkillCheckEnabled = true;
    public static volatile int cachedSkillCheckReactionTicks = 40;       // press window of the skill check
    public static volatile int cachedClickCooldownTicks = 2;
    public static volatile double cachedClickGain = 0.06;
    public static volatile double cachedWeightClickPenalty = 0.06;
    public static volatile double cachedMacroMinStdDevMs = 5.0;          // anti-macro detection threshold

    /**
     * Copies only the nine hot-path values. Every other setting is read through get() at its call
     * site.
     */
    public static void refreshCache() {
        // Multiplying by 20L makes the product a long, so the 3600-second maximum becomes 72000
        // ticks.
        cachedDeadliftMaxDurationTicks = DEADLIFT_MAX_DURATION_SECONDS.get() * 20L;
        cachedDeadliftDecay = DEADLIFT_DECAY.get();
        cachedDeadliftWeightDecayBonus = DEADLIFT_WEIGHT_DECAY_BONUS.get();
        cachedSkillCheckEnabled = DEADLIFT_SKILL_CHECK_ENABLED.get();
        cachedSkillCheckReactionTicks = DEADLIFT_SKILL_CHECK_REACTION_TICKS.get();
        cachedClickCooldownTicks = DEADLIFT_CLICK_COOLDOWN_TICKS.get();
        cachedClickGain = DEADLIFT_CLICK_GAIN.get();
        cachedWeightClickPenalty = DEADLIFT_WEIGHT_CLICK_PENALTY.get();
        cachedMacroMinStdDevMs = DEADLIFT_MACRO_MIN_INTERVAL_STDDEV_MS.get();
    }

    // Config events are fired for every mod config, so only react to this spec.
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        // The identity comparison works because SPEC is a single static instance. These handlers
        // fill the cache only once they are registered as event listeners, and until then the
        // cached fields keep their initial values.
        if (event.getConfig().getSpec() == SPEC) refreshCache();
    }

    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        // Mirrors the Loading handler, so edits picked up on a config reload update the cached
        // fields as well.
        if (event.getConfig().getSpec() == SPEC) refreshCache();
    }

    /** Click strength multiplier at {@code level}, from cached config reads. */
    public static double cachedClickMultiplier(int level) {
        // Makes the same DeadliftLogic call as deadliftClickMultiplier but uses the volatile cache
        // instead of get(), which avoids a spec lookup on every call.
        return DeadliftLogic.clickMultiplier(cachedWeightClickPenalty, level);
    }

    /** Decay multiplier at {@code level}, from cached config reads. */
    public static double cachedDecayMultiplier(int level) {
        // Uses the cached counterpart of deadliftDecayMultiplier, so it reflects the last
        // refreshCache rather than the live spec value.
        return DeadliftLogic.decayMultiplier(cachedDeadliftWeightDecayBonus, level);
    }

    // ---- Config-derived values ----

    /** Strength XP earned for a dumbbell workout score. */
    public static int dumbbellXp(int score) {
        return DumbbellLogic.xp(score, DUMBBELL_XP_MULTIPLIER.get());
    }

    /** The most treadmill Agility XP one minigame can earn. */
    public static int treadmillMaxXp() {
        // Depends only on the configured multiplier, which is read live, and not on any session
        // state.
        return TreadmillLogic.maxXp(TREADMILL_XP_MULTIPLIER.get());
    }

    /** Extra XP multiplier a deadlift earns at {@code level}. */
    public static double deadliftWeightMultiplier(int level) {
        // Reads the bonus live, so a reload changes the multiplier for the next rep without going
        // through the cache.
        return DeadliftLogic.weightXpMultiplier(DEADLIFT_WEIGHT_XP_BONUS.get(), level);
    }

    /** Click strength multiplier at {@code level}. */
    public static double deadliftClickMultiplier(int level) {
        return DeadliftLogic.clickMultiplier(DEADLIFT_WEIGHT_CLICK_PENALTY.get(), level);
    }

    /** Decay multiplier at {@code level}. */
    public static double deadliftDecayMultiplier(int level) {
        return DeadliftLogic.decayMultiplier(DEADLIFT_WEIGHT_DECAY_BONUS.get(), level);
    }

    /** Strength XP for one rep at {@code level}. */
    public static int deadliftRepXp(int level) {
        // Passes the base XP, the global deadlift multiplier and the per-level bonus separately so
        // that DeadliftLogic can combine them, and all three are read live.
        return DeadliftLogic.repXp(DEADLIFT_XP_PER_REP.get(), DEADLIFT_XP_MULTIPLIER.get(),
                DEADLIFT_WEIGHT_XP_BONUS.get(), level);
    }

    /**
     * A config number for display: whole values render without the {@code Double.toString} ".0" tail
     * ("1" instead of "1.0").
     */
    public static String fmt(double value) {
        // For example, 2.0 equals its floor and prints "2", 0.06 differs from its floor of 0.0 and
        // prints "0.06", and -3.0 prints "-3". The long cast is lossless for whole values within
        // the long range.
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static void register(ModLoadingContext context) {
        // Registers SPEC as a COMMON config, which Forge loads on both physical sides, so the
        // values and cached fields are available to client and server code alike.
        context.registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
