package com.miretra.parcoolprogression.block.entity;

import com.miretra.parcoolprogression.block.DeadliftBlock;
import com.miretra.parcoolprogression.capability.ModCapabilities;
import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.DeadliftLogic;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.networking.DeadliftSyncPacket;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncStatsPacket;
import com.miretra.parcoolprogression.sound.MinigameSounds;
import com.miretra.parcoolprogression.util.ColorUtils;
import com.miretra.parcoolprogression.util.LevelUpNotifier;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Server-side state of one deadlift station: one player at a time clicks to fill a bar that decays
 * each tick, and each full bar scores a rep. Clients only mirror active, player, weight and
 * progress through sync packets.
 */
public class DeadliftBlockEntity extends TrainingMachineBlockEntity {

    /**
     * Weight levels run from 1 to 3; both setWeightLevel and loading from NBT pass the value
     * through DeadliftLogic.clampWeight.
     */
    public static final int MIN_WEIGHT_LEVEL = DeadliftLogic.MIN_WEIGHT_LEVEL;
    public static final int MAX_WEIGHT_LEVEL = DeadliftLogic.MAX_WEIGHT_LEVEL;

    /** Number of cells in the progress bar. */
    private static final int BAR_CELLS = DeadliftLogic.BAR_CELLS;

    /** Only re-broadcast progress every N active ticks. */
    private static final int SYNC_INTERVAL_TICKS = 4;


    /**
     * Weight persists in saved NBT, but progress, reps and the session counters are reset by
     * startMiniGame and are never saved.
     */
    private int weightLevel = MIN_WEIGHT_LEVEL;
    private float progress = 0.0F;
    // Game tick of the last accepted click, for the click cooldown.
    private long lastClickTick = -1000L;
    private int reps = 0;

    // Summed strength XP awarded live during the current session.
    private int sessionXp = 0;

    private int tickCounter = 0;
    // Game tick at which the session started, for the optional duration limit.
    private long startTick = 0L;

    /** Consecutive click intervals kept for the macro statistical test. */
    private static final int MACRO_WINDOW = 40;
    /**
     * A pause longer than this (ms) means the player simply stopped clicking,
     * so any window gathered up to that point is discarded.
     */
    private static final double MACRO_PAUSE_RESET_MS = 2000.0;
    /**
     * Ring buffer of click intervals in milliseconds. Only read once clickIntervalCount reaches
     * MACRO_WINDOW, so stale slots from an earlier window are always overwritten before use.
     */
    private final double[] clickIntervalsMs = new double[MACRO_WINDOW];
    private int clickIntervalCount = 0;
    private int clickIntervalIndex = 0;
    /**
     * Long.MIN_VALUE marks "no previous click", so the first click of a session records no
     * interval.
     */
    private long lastClickNanos = Long.MIN_VALUE;

    /** Game tick at which the next skill check will fire. */
    private long nextSkillCheckTick = 0L;
    /** Game tick at which the current pending skill check expires (-1 = no check active). */
    private long skillCheckDeadline = -1L;

    public DeadliftBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DEADLIFT.get(), pos, state);
    }

    @Override
    protected int cooldownSeconds() {
        return ParCoolProgressionConfig.DEADLIFT_COOLDOWN_SECONDS.get();
    }

    @Override
    protected int minFood() {
        return ParCoolProgressionConfig.DEADLIFT_MIN_FOOD.get();
    }

    @Override
    protected String cooldownMessageKey() {
        return "message.parcoolprogression.deadlift.cooldown";
    }

    @Override
    protected String hungryMessageKey() {
        return "message.parcoolprogression.deadlift.hungry";
    }

    @Override
    protected double maxDistanceSqr() {
        return 16.0;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "controller", 0, state -> PlayState.STOP)
        );
    }

    /**
     * Runs on the server only. It pins the active player to the anchor, facing the block, and then
     * advances the minigame one tick.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, DeadliftBlockEntity blockEntity) {
        if (level.f_46443_) {
            return;
        }

        if (!blockEntity.active || blockEntity.currentPlayerUUID == null) {
            return;
        }

        ServerPlayer player = blockEntity.resolveActivePlayer(level, pos);
        if (player == null) return;

        // Sneaking is the exit key, as the action bar prompt says.
        if (player.m_6144_()) {
            blockEntity.stopMiniGame();
            return;
        }

        Direction facing = state.m_61143_(DeadliftBlock.FACING);
        Vec3 anchor = blockEntity.getAnchorPos(pos, state);
        // Teleports only when the player has drifted more than about 0.22 blocks, the square root
        // of 0.05, so a player standing still is not re-sent a teleport every tick.
        if (player.m_20238_(anchor) > 0.05D) {
            if (!blockEntity.hasRoomAt(level, anchor, player)) {
                blockEntity.abortSession(player, "message.parcoolprogression.not_enough_space");
                return;
            }
            player.f_8906_.m_9774_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, facing.m_122435_(),
                    player.m_146909_());
            player.m_20256_(Vec3.f_82478_);
        }

        player.m_146922_(facing.m_122435_());
        player.m_146926_(0.0F);
        player.m_5618_(facing.m_122435_());
        player.m_5616_(facing.m_122435_());
        // Clearing fall distance keeps the repeated teleports from building up fall damage.
        player.f_19789_ = 0.0F;

        blockEntity.stepMinigame(player);
    }

    /**
     * Order per tick: duration limit, then skill check, then decay, then rep completion, then
     * throttled HUD and sync. Returning early after a session ends stops anything from touching
     * state that stopMiniGame has already reset.
     */
    private void stepMinigame(ServerPlayer player) {
        long now = f_58857_.m_46467_();
        long maxTicks = ParCoolProgressionConfig.cachedDeadliftMaxDurationTicks;
        // A duration limit of 0 or less disables the time limit.
        if (maxTicks > 0 && now - startTick >= maxTicks) {
            stopMiniGame();
            return;
        }
        if (stepSkillCheck(player, now)) {
            return;
        }
        double decay = ParCoolProgressionConfig.cachedDeadliftDecay
                * ParCoolProgressionConfig.cachedDecayMultiplier(weightLevel);
        progress = Math.max(0.0F, progress - (float) decay);
        // Decay only lowers progress, so this catches a bar that reached 1.0 through a path other
        // than handleClick.
        if (progress >= 1.0F && completeRepetition(player)) return;

        tickCounter++;
        // With SYNC_INTERVAL_TICKS = 4, the HUD and clients refresh about five times a second at
        // 20 ticks per second.
        if (tickCounter % SYNC_INTERVAL_TICKS == 0) {
            renderBar(player);
            syncToClients();
        }
    }

    /**
     * Pushes the current strength HUD: the live bar normally, or the countdown
     * prompt while a skill check window is open.
     */
    private void renderBar(ServerPlayer player) {
        Component actionBar;
        if (skillCheckDeadline >= 0 && f_58857_ != null) {
            // Seconds left on the skill check, rounded up.
            long left = Math.max(0, skillCheckDeadline - f_58857_.m_46467_());
            actionBar = ColorUtils.trBold("hud.parcoolprogression.deadlift.skill_check",
                    ColorUtils.RED,
                    ColorUtils.tr("hud.parcoolprogression.deadlift.press_space", ColorUtils.YELLOW),
                    ColorUtils.tr("hud.parcoolprogression.deadlift.skill_check_time",
                            ColorUtils.GRAY, (left + 19) / 20L));
        } else {
            actionBar = ColorUtils.trBold("hud.parcoolprogression.deadlift", ColorUtils.GRAY,
                    ColorUtils.tr("hud.parcoolprogression.key.left_click", ColorUtils.YELLOW),
                    ColorUtils.tr("hud.parcoolprogression.lift", ColorUtils.GREEN),
                    ColorUtils.tr("hud.parcoolprogression.stop_clicking", ColorUtils.YELLOW),
                    ColorUtils.tr("hud.parcoolprogression.drop", ColorUtils.RED),
                    ColorUtils.tr("hud.parcoolprogression.key.shift", ColorUtils.YELLOW),
                    ColorUtils.tr("hud.parcoolprogression.exit", ColorUtils.SILVER));
        }
        hud.update(player,
                DeadliftLogic.renderBar(progress),
                Component.m_237110_("message.parcoolprogression.deadlift.progress",
                        reps, DeadliftLogic.percent(progress)),
                actionBar);
    }

    /**
     * Random gap between skill checks, in ticks.
     */
    private long randomSkillCheckDelayTicks() {
        int min = ParCoolProgressionConfig.DEADLIFT_SKILL_CHECK_MIN_SECONDS.get();
        // If the configured maximum is below the minimum, it is raised to the minimum, so the
        // nextInt bound is always at least 1.
        int max = Math.max(min, ParCoolProgressionConfig.DEADLIFT_SKILL_CHECK_MAX_SECONDS.get());
        int seconds = f_58857_ != null ? min + f_58857_.f_46441_.m_188503_(max - min + 1) : min;
        // Example: min 5 and max 10 gives 5 to 10 seconds inclusive, which is 100 to 200 ticks.
        return seconds * 20L;
    }

    /**
     * Drives the rhythm skill check and returns whether an expired check
     * just ended the session.
     *
     * <p>An open check that expires drops the weight (progress reset) and
     * ends the session.
     */
    private boolean stepSkillCheck(ServerPlayer player, long now) {
        if (!ParCoolProgressionConfig.cachedSkillCheckEnabled) {
            skillCheckDeadline = -1L;
            return false;
        }
        // A deadline of -1 means no check is open. The deadline tick itself still counts as in
        // time; only now > deadline fails.
        if (skillCheckDeadline >= 0) {
            if (now > skillCheckDeadline) {
                skillCheckDeadline = -1L;
                progress = 0.0F;
                MinigameSounds.fail(player);
                stopMiniGame(ColorUtils.trBold("message.parcoolprogression.deadlift.dropped",
                        ColorUtils.RED));
                return true;
            }
        } else if (now >= nextSkillCheckTick) {
            skillCheckDeadline = now + ParCoolProgressionConfig.cachedSkillCheckReactionTicks;
            MinigameSounds.good(player);
            renderBar(player);
        }
        return false;
    }

    /** Validates and consumes a spacebar rhythm-check response. */
    public void handleSkillCheckResponse(ServerPlayer player) {
        if (!active || f_58857_ == null || skillCheckDeadline < 0
                || !player.m_20148_().equals(currentPlayerUUID)) {
            return;
        }
        long now = f_58857_.m_46467_();
        if (now > skillCheckDeadline) {
            // Too late; the next tick ends the session.
            return;
        }
        skillCheckDeadline = -1L;
        nextSkillCheckTick = now + randomSkillCheckDelayTicks();
        renderBar(player);
    }

    private void resetMacroWindow() {
        clickIntervalCount = 0;
        clickIntervalIndex = 0;
    }

    /**
     * Records the interval since the previous click and decides whether the
     * recent window of intervals looks automated.
     *
     * <p>A macro clicks at a near-constant rate, so its interval standard
     * deviation is very low. When the deviation falls below the configured
     * floor, the window is treated as machine-generated.
     *
     * @return true if the recent click pattern is statistically a macro
     */
    private boolean looksLikeMacro(long nowNanos) {
        long prev = lastClickNanos;
        lastClickNanos = nowNanos;

        double minStdDevMs = ParCoolProgressionConfig.cachedMacroMinStdDevMs;
        // A threshold of 0 or less turns detection off. It also clears the window, so switching it
        // on later starts from empty.
        if (minStdDevMs <= 0.0 || prev == Long.MIN_VALUE) {
            resetMacroWindow();
            return false;
        }

        double intervalMs = (nowNanos - prev) / 1_000_000.0;
        if (intervalMs > MACRO_PAUSE_RESET_MS) {
            // A genuine pause - not machine-like; start a fresh window.
            resetMacroWindow();
            return false;
        }

        // Record into the ring buffer.
        clickIntervalsMs[clickIntervalIndex] = intervalMs;
        clickIntervalIndex = (clickIntervalIndex + 1) % MACRO_WINDOW;
        if (clickIntervalCount < MACRO_WINDOW) clickIntervalCount++;

        // Only judge once a full window of intervals has been collected.
        if (clickIntervalCount < MACRO_WINDOW) return false;

        // This is the population standard deviation over exactly the last 40 intervals. Example:
        // clicks a steady 50 ms apart give a deviation of 0, which is below any positive
        // threshold.
        double mean = 0.0;
        for (double v : clickIntervalsMs) mean += v;
        mean /= MACRO_WINDOW;

        double variance = 0.0;
        for (double v : clickIntervalsMs) variance += (v - mean) * (v - mean);
        variance /= MACRO_WINDOW;

        return Math.sqrt(variance) < minStdDevMs;
    }

    @Override
    protected Vec3 anchorPos() {
        return getAnchorPos(f_58858_, m_58900_());
    }

    private Vec3 getAnchorPos(BlockPos pos, BlockState state) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    }

    public void handleClick(ServerPlayer player) {
        // Ignores clicks from anyone but the session owner, and clicks while idle.
        if (!active || f_58857_ == null || !player.m_20148_().equals(currentPlayerUUID)) {
            return;
        }

        // Reject inhuman click timing before anything else so a macro can't
        // reach progress or XP.
        if (looksLikeMacro(System.nanoTime())) {
            stopMiniGame(ColorUtils.line(
                    ColorUtils.trBold("message.parcoolprogression.deadlift.autoclicker",
                            ColorUtils.RED),
                    ColorUtils.trBold("message.parcoolprogression.deadlift.session_ended",
                            ColorUtils.GRAY)));
            return;
        }

        long now = f_58857_.m_46467_();
        if (now - lastClickTick < ParCoolProgressionConfig.cachedClickCooldownTicks) return;

        lastClickTick = now;
        double gain = ParCoolProgressionConfig.cachedClickGain
                * ParCoolProgressionConfig.cachedClickMultiplier(weightLevel);
        progress += (float) gain;

        // Click sound reflects the current bar fill.
        MinigameSounds.deadliftClick(player, progress);

        if (progress >= 1.0F) {
            completeRepetition(player);
        }
    }

    /** Scores one rep: XP, exhaustion, rep cap, end chime. Returns true if the session just ended. */
    private boolean completeRepetition(ServerPlayer player) {
        reps++;
        progress = 0.0F;

        // Strength XP for the finished rep at the chosen weight.
        int xpAmount = ParCoolProgressionConfig.deadliftRepXp(weightLevel);
        // Negative configured XP adds nothing to the session total and awards nothing.
        sessionXp += Math.max(0, xpAmount);
        if (xpAmount > 0) {
            // Stats are synced to the clicking player right away, so their client HUD matches the
            // new strength XP.
            ModCapabilities.getPlayerStats(player).ifPresent(stats -> {
                LevelUpNotifier.award(player, stats,
                        PlayerStats.Skill.STRENGTH, xpAmount, ParCoolProgressionConfig.XP_PER_LEVEL.get());
                NetworkHandler.INSTANCE.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(),
                                stats.getAgilityXP(), stats.getAgilityLevel())
                );
            });
        }

        // Exhaustion per rep, scaled by the weight.
        player.m_36399_((float) (ParCoolProgressionConfig.DEADLIFT_EXHAUSTION_PER_REP.get()
                * ParCoolProgressionConfig.deadliftWeightMultiplier(weightLevel)));

        int maxReps = ParCoolProgressionConfig.DEADLIFT_MAX_REPS.get();
        // A rep cap of 0 or less means reps are unlimited.
        if (maxReps > 0 && reps >= maxReps) {
            // Reached the configured rep cap - session ends.
            MinigameSounds.maxLimit(player);
            stopMiniGame();
            return true;
        }
        // Continuing - play the rep chime.
        MinigameSounds.deadliftRep(player);
        return false;
    }

    public void configureAndStart(ServerPlayer player, int weightLevel) {
        // The weight is applied only through startSession's callback.
        startSession(player, () -> setWeightLevel(weightLevel));
    }

    public void setWeightLevel(int weightLevel) {
        this.weightLevel = DeadliftLogic.clampWeight(weightLevel);
        m_6596_();
        syncToClients();
    }

    @Override
    protected void onInterrupted(ServerPlayer player, Component reason) {
        progress = 0.0F;
        MinigameSounds.fail(player);
        stopMiniGame(reason);
    }

    @Override
    public void startMiniGame(Player player) {
        if (!beginSession(player)) return;

        progress = 0.0F;
        lastClickTick = -1000L;
        reps = 0;
        sessionXp = 0;
        tickCounter = 0;
        startTick = f_58857_ != null ? f_58857_.m_46467_() : 0L;
        resetMacroWindow();
        lastClickNanos = Long.MIN_VALUE;
        skillCheckDeadline = -1L;
        nextSkillCheckTick = startTick + randomSkillCheckDelayTicks();

        if (f_58857_ != null && !f_58857_.f_46443_ && player instanceof ServerPlayer sp) {
            MinigameSounds.deadliftStart(sp);
        }

        syncToClients();
    }

    @Override
    public void stopMiniGame() {
        stopMiniGame(null);
    }

    /**
     * Ends the session, optionally showing a specific reason (e.g.
     * "Autoclicker detected") instead of the generic finished message.
     */
    public void stopMiniGame(Component reason) {
        // The skill check is cleared first, so no expiry can fire on a stopped session.
        skillCheckDeadline = -1L;
        if (currentPlayerUUID != null && f_58857_ instanceof ServerLevel serverLevel) {
            ServerPlayer player = (ServerPlayer) serverLevel.m_46003_(currentPlayerUUID);
            if (player != null) {
                clearTitle(player);
                // A quiet stop skips the cooldown, sound and summary message but still ends the
                // session and syncs below.
                if (!quietStop) {
                    applyCooldown(player);

                    MinigameSounds.deadliftStop(player);
                    // Finish or abort reason, then session XP and rep count.
                    Component status = reason != null ? reason
                            : ColorUtils.trBold(
                                    "message.parcoolprogression.workout_finished",
                                    ColorUtils.GREEN);
                    player.m_5661_(
                            ColorUtils.line(status,
                                    ColorUtils.trBold(
                                            "message.parcoolprogression.xp.strength",
                                            ColorUtils.YELLOW, sessionXp),
                                    ColorUtils.trBold(
                                            reps == 1
                                                    ? "message.parcoolprogression.deadlift.reps_one"
                                                    : "message.parcoolprogression.deadlift.reps_many",
                                            ColorUtils.GRAY, reps)),
                            true);
                }
            }
        }

        endSession();
        progress = 0.0F;
        sessionXp = 0;
        syncToClients();
    }

    @Override
    public void syncToClients() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.TRACKING_CHUNK.with(() -> f_58857_.m_46745_(f_58858_)),
                    new DeadliftSyncPacket(f_58858_, active, currentPlayerUUID, weightLevel, progress)
            );
        }
    }

    /**
     * Client-side mirror of the server state. Values are applied as received, with no clamping.
     */
    public void syncFromServer(boolean active, UUID playerUUID, int weightLevel, float progress) {
        this.active = active;
        this.currentPlayerUUID = playerUUID;
        this.weightLevel = weightLevel;
        this.progress = progress;
    }

    @Override
    public CompoundTag m_5995_() {
        // Update tag sent to clients. Weight is not included here; it travels through
        // DeadliftSyncPacket and saved NBT.
        CompoundTag tag = m_187482_();
        tag.m_128379_("Active", active);
        if (currentPlayerUUID != null) {
            tag.m_128362_("Player", currentPlayerUUID);
        }
        tag.m_128350_("Progress", progress);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        active = tag.m_128471_("Active");
        currentPlayerUUID = tag.m_128403_("Player") ? tag.m_128342_("Player") : null;
        progress = tag.m_128457_("Progress");
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("WeightLevel", weightLevel);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        weightLevel = DeadliftLogic.clampWeight(tag.m_128451_("WeightLevel"));
    }

    public float getProgress() {
        return progress;
    }

    public int getWeightLevel() {
        return weightLevel;
    }
}
