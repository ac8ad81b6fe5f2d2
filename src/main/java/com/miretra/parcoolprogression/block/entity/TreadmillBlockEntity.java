/*
 * Runs a treadmill timing minigame on the server. A cursor sweeps back and forth across a bar, and
 * the player presses to land it inside a target zone. `tick` pins the player to the belt and steps
 * the cursor at a pace set by speed and score. `handleInput` judges each press: a hit adds points
 * and starts a new rep, while a miss, or too many laps without a hit, fails the run. Cashing out,
 * an interruption or reaching the score cap completes the run and pays agility XP. `syncToClients`
 * pushes the active flag, player, speed and incline to clients, which apply them via
 * `syncFromServer`.
 */
package com.miretra.parcoolprogression.block.entity;

import com.miretra.parcoolprogression.block.TreadmillBlock;
import com.miretra.parcoolprogression.capability.ModCapabilities;
import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.BarMinigame;
import com.miretra.parcoolprogression.logic.TreadmillLogic;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncStatsPacket;
import com.miretra.parcoolprogression.networking.TreadmillInputPacket;
import com.miretra.parcoolprogression.networking.TreadmillSyncPacket;
import com.miretra.parcoolprogression.sound.MinigameSounds;
import com.miretra.parcoolprogression.util.ColorUtils;
import com.miretra.parcoolprogression.util.LevelUpNotifier;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class TreadmillBlockEntity extends TrainingMachineBlockEntity {

    /**
     * Belt speed. It feeds the cursor interval, animation speed, step-sound cadence and XP, and it
     * is saved to NBT and synced.
     */
    private int speed = 1;
    /**
     * Incline sets the width of the hit zone through `zoneRange` and also feeds the reward and
     * exhaustion.
     */
    private int incline = 0;
    /**
     * Bar position, kept within 0..28 by the bounce logic in `tick`.
     */
    private int cursor = 0;
    /**
     * Step applied to the cursor: +1 moving up the bar, -1 moving down.
     */
    private int direction = 1;
    /**
     * Centre of the hit zone, rerolled by `resetRep` at the start of every rep.
     */
    private int target = 15;
    /**
     * Points from hits in the current run, capped at `MAX_SCORE` in `handleInput` and zeroed on
     * failure.
     */
    private int score = 0;
    /**
     * Ticks since the current rep began; the cursor moves only when this is a multiple of the
     * interval.
     */
    private int tickCounter = 0;
    /**
     * Times the cursor has bounced off the low end of the bar without a hit; reaching `MAX_LAPS`
     * fails the run.
     */
    private int lapCounter = 0;
    /**
     * Game time of the last press that was judged, used to throttle presses.
     */
    private long lastHitTime = 0;

    private static final int MAX_SCORE = TreadmillLogic.MAX_SCORE;
    private static final RawAnimation RUNNING_ANIM = RawAnimation.begin().thenLoop("running");

    public TreadmillBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TREADMILL.get(), pos, state);
    }

    @Override protected int cooldownSeconds() { return ParCoolProgressionConfig.TREADMILL_COOLDOWN_SECONDS.get(); }
    @Override protected int minFood() { return ParCoolProgressionConfig.TREADMILL_MIN_FOOD.get(); }
    @Override protected String cooldownMessageKey() { return "message.parcoolprogression.treadmill.cooldown"; }
    @Override protected String hungryMessageKey() { return "message.parcoolprogression.treadmill.hungry"; }
    @Override protected double maxDistanceSqr() { return 36.0D; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // On the client, `active` and `speed` come from `syncFromServer`, so the loop stops or
        // changes pace when a sync packet arrives.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            if (!this.active) return PlayState.STOP;
            state.getController().setAnimationSpeed(TreadmillLogic.animationSpeed(this.speed));
            return state.setAndContinue(RUNNING_ANIM);
        }));
    }

    /**
     * Does work only on the server, while a session is active and has a player. Each tick it
     * re-pins the player, plays step sounds and advances the cursor.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, TreadmillBlockEntity tile) {
        if (level.f_46443_ || !tile.active || tile.currentPlayerUUID == null) return;

        ServerPlayer player = tile.resolveActivePlayer(level, pos);
        if (player == null) return;

        Vec3 anchor = getAnchorPos(pos, state);
        // Moves the player back onto the anchor only when they have drifted past the small
        // threshold. If the anchor has no room, the session aborts instead.
        if (player.m_20238_(anchor) > 0.01D) {
            if (!tile.hasRoomAt(level, anchor, player)) {
                tile.abortSession(player, "message.parcoolprogression.not_enough_space");
                return;
            }
            // Lock the player to the belt centre, facing along the belt, and clear their velocity.
            player.f_8906_.m_9774_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_,
                    state.m_61143_(TreadmillBlock.FACING).m_122435_(), player.m_146909_());
            player.m_20256_(Vec3.f_82478_);
        }
        player.m_6858_(true);
        player.f_19789_ = 0.0F;

        // Uses world game time rather than `tickCounter`, so the step cadence is unaffected by rep
        // resets.
        if (level.m_46467_() % TreadmillLogic.stepSoundInterval(tile.speed) == 0) {
            MinigameSounds.treadmillStep(player);
        }

        tile.tickCounter++;
        // The interval depends on score as well as speed, so the pace can change mid-run as points
        // are earned.
        int interval = TreadmillLogic.interval(tile.speed, tile.score);

        if (tile.tickCounter % interval == 0) {
            tile.cursor += tile.direction;

            // Stepping past the top clamps the cursor to 28 and reverses it. Going below 0 sends
            // it to 1 moving up and counts one lap. For example, 0 with direction -1 becomes -1,
            // then 1 with `lapCounter` + 1.
            if (tile.cursor >= 29) {
                tile.cursor = 28;
                tile.direction = -1;
            } else if (tile.cursor < 0) {
                tile.cursor = 1;
                tile.direction = 1;
                tile.lapCounter++;

                // Returns right after the failure so that no HUD update is sent for a session that
                // has already ended.
                if (tile.lapCounter >= TreadmillLogic.MAX_LAPS) {
                    tile.failMiniGame(player);
                    return;
                }
            }
            // The HUD and tick sound refresh only on ticks where the cursor moved.
            tile.renderBar(player);
            MinigameSounds.cursorTick(player, tile.cursor, tile.target);
        }
    }

    @Override
    protected Vec3 anchorPos() { return getAnchorPos(this.f_58858_, this.m_58900_()); }

    @Override
    protected boolean isOwnCell(BlockPos cell) {
        return cell.equals(this.f_58858_)
                || cell.equals(this.f_58858_.m_121945_(this.m_58900_().m_61143_(TreadmillBlock.FACING)));
    }

    /**
     * Builds the anchor from the block centre, shifted half a unit by the facing direction's x and
     * z components. For example, at (10,64,20) with an x component of 1, the anchor is (11.0,
     * 64+SURFACE_HEIGHT, 20.5), on the seam between the two cells.
     */
    private static Vec3 getAnchorPos(BlockPos pos, BlockState state) {
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + TreadmillBlock.SURFACE_HEIGHT;
        double z = pos.m_123343_() + 0.5;
        Direction facing = state.m_61143_(TreadmillBlock.FACING);
        x += facing.m_122429_() * 0.5;
        z += facing.m_122431_() * 0.5;
        return new Vec3(x, y, z);
    }

    private int getRange() { return TreadmillLogic.zoneRange(this.incline); }

    private void renderBar(ServerPlayer player) {
        hud.update(player,
                BarMinigame.renderBar(this.cursor, this.target, getRange()),
                Component.m_237110_("message.parcoolprogression.score", this.score),
                ColorUtils.trBold("hud.parcoolprogression.treadmill", ColorUtils.GRAY,
                        ColorUtils.tr("hud.parcoolprogression.speed", ColorUtils.CYAN), ColorUtils.val(this.speed, ColorUtils.YELLOW),
                        ColorUtils.tr("hud.parcoolprogression.incline", ColorUtils.CYAN), ColorUtils.val(this.incline, ColorUtils.YELLOW),
                        ColorUtils.tr("hud.parcoolprogression.key.shift", ColorUtils.YELLOW), ColorUtils.tr("hud.parcoolprogression.cash_out", ColorUtils.GREEN)));
    }

    /**
     * Ignores input unless a session is active and the sender is the session's player.
     */
    public void handleInput(ServerPlayer player, TreadmillInputPacket.Action action) {
        if (!this.active || !player.m_20148_().equals(this.currentPlayerUUID)) return;

        // Cash-out skips the press throttle, so it works at any moment.
        if (action == TreadmillInputPacket.Action.CASH_OUT) {
            completeMiniGame(player);
            return;
        }

        long now = this.f_58857_.m_46467_();
        // Presses arriving within `HIT_COOLDOWN_TICKS` of the last judged press are dropped
        // without updating `lastHitTime`. A judged press is timestamped whether it hits or misses.
        if (now - lastHitTime < TreadmillLogic.HIT_COOLDOWN_TICKS) return;
        lastHitTime = now;

        BarMinigame.Hit hit = BarMinigame.judge(this.cursor, this.target, getRange());
        if (hit == BarMinigame.Hit.GREEN) {
            this.score += hit.points();
            MinigameSounds.perfect(player);
            resetRep();
        } else if (hit == BarMinigame.Hit.YELLOW) {
            this.score += hit.points();
            MinigameSounds.good(player);
            resetRep();
        } else {
            failMiniGame(player);
        }

        // Clamps an overshoot before completing, so the reward is computed on exactly `MAX_SCORE`.
        if (this.score >= MAX_SCORE) {
            this.score = MAX_SCORE;
            completeMiniGame(player);
        }
    }

    /**
     * Starts a new rep: the cursor returns to 0 moving up, and the tick and lap counts restart.
     * The target is `TARGET_MIN` plus a random offset bounded by `TARGET_SPAN`.
     */
    private void resetRep() {
        this.cursor = 0;
        this.direction = 1;
        this.target = BarMinigame.TARGET_MIN + this.f_58857_.f_46441_.m_188503_(BarMinigame.TARGET_SPAN);
        this.tickCounter = 0;
        this.lapCounter = 0;
    }

    public void configureAndStart(ServerPlayer player, int speed, int incline) {
        startSession(player, () -> {
            // Marks the block dirty only when a value actually changes.
            if (this.speed != speed || this.incline != incline) {
                this.speed = speed;
                this.incline = incline;
                this.m_6596_();
            }
        });
    }

    @Override
    public void startMiniGame(Player player) {
        // `beginSession` decides whether the run may start; if it refuses, no per-run state is
        // touched.
        if (!beginSession(player)) return;
        this.score = 0;
        this.lapCounter = 0;
        // Clearing `lastHitTime` lets the first press of a run be judged, unless game time itself
        // is still below the hit cooldown.
        this.lastHitTime = 0;
        resetRep();
        if (player instanceof ServerPlayer sp) MinigameSounds.treadmillStart(sp);
        syncToClients();
    }

    @Override
    public void stopMiniGame() {
        // The title is cleared whenever the player is online. A quiet stop skips the cooldown and
        // stop sound. The session still ends and syncs even when the player cannot be found.
        if (this.currentPlayerUUID != null && this.f_58857_ instanceof ServerLevel serverLevel) {
            ServerPlayer player = (ServerPlayer) serverLevel.m_46003_(this.currentPlayerUUID);
            if (player != null) {
                clearTitle(player);
                if (!this.quietStop) {
                    applyCooldown(player);
                    MinigameSounds.treadmillStop(player);
                }
            }
        }
        endSession();
        syncToClients();
    }

    /**
     * Failure grants no XP. It shows a failure title, applies an effect for 80 ticks at amplifier
     * 1, reports 0 agility XP, applies the cooldown, then ends the session.
     */
    private void failMiniGame(ServerPlayer player) {
        showTitleResult(player, Component.m_237115_("message.parcoolprogression.title.failed"), Component.m_237115_("message.parcoolprogression.title.muscle_strain"));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
        MinigameSounds.fail(player);

        player.m_5661_(ColorUtils.line(
                ColorUtils.trBold("message.parcoolprogression.workout_failed", ColorUtils.RED),
                ColorUtils.trBold("message.parcoolprogression.xp.agility", ColorUtils.GRAY, 0)), true);

        applyCooldown(player);
        this.score = 0;
        endSession();
        syncToClients();
    }

    @Override
    protected void onInterrupted(ServerPlayer player, Component reason) { completeMiniGame(player, reason); }

    @Override
    protected List<BlockPos> supportCells() {
        return List.of(this.f_58858_, this.f_58858_.m_121945_(this.m_58900_().m_61143_(TreadmillBlock.FACING)));
    }

    private void completeMiniGame(ServerPlayer player) { completeMiniGame(player, null); }

    private void completeMiniGame(ServerPlayer player, Component reason) {
        // Reward and exhaustion are computed up front from the current score, speed and incline.
        int xpReward = TreadmillLogic.xpReward(score, speed, incline,
                ParCoolProgressionConfig.TREADMILL_XP_MULTIPLIER.get().floatValue());
        float exhaustion = TreadmillLogic.exhaustion(score, speed, incline);

        // The cooldown applies even when the run scored nothing.
        applyCooldown(player);

        // XP, the stats sync packet and exhaustion are applied only when at least one hit scored.
        if (this.score > 0) {
            ModCapabilities.getPlayerStats(player).ifPresent(stats -> {
                LevelUpNotifier.award(player, stats, PlayerStats.Skill.AGILITY, xpReward,
                        ParCoolProgressionConfig.XP_PER_LEVEL.get());
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                        new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(),
                                stats.getAgilityXP(), stats.getAgilityLevel()));
            });

            player.m_36399_(exhaustion);

            // A capped run shows the max-limit title with the XP earned. A cash-out below the cap
            // plays its own sound instead.
            if (this.score >= MAX_SCORE) {
                MinigameSounds.maxLimit(player);
                showTitleResult(player, Component.m_237115_("message.parcoolprogression.title.max_limit"),
                                Component.m_237110_("message.parcoolprogression.xp.agility", xpReward));
            } else {
                MinigameSounds.cashOut(player);
            }
        }

        // The action-bar line shows the interruption reason if one was given, and shows 0 XP when
        // the score is 0, matching the skipped award.
        player.m_5661_(ColorUtils.line(
                reason != null ? reason :
                ColorUtils.trBold("message.parcoolprogression.workout_finished", ColorUtils.GREEN),
                ColorUtils.trBold("message.parcoolprogression.xp.agility", ColorUtils.YELLOW, this.score > 0 ? xpReward : 0)), true);

        clearTitle(player);
        MinigameSounds.treadmillStop(player);
        // `endSession` runs before `syncToClients`, so the packet carries the ended state.
        endSession();
        syncToClients();
    }

    private void showTitleResult(ServerPlayer player, Component main, Component sub) {
        if (player.f_8906_ == null) return;
        // Sets the title timings in ticks (fade in, stay, fade out), then sends the subtitle
        // before the main title.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(sub));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(main));
    }

    @Override
    protected void syncToClients() {
        // Sent only from the server, to players tracking the chunk holding this block. Cursor,
        // target and score are absent here and reach the player only through the HUD.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.TRACKING_CHUNK.with(() -> this.f_58857_.m_46745_(this.f_58858_)),
                    new TreadmillSyncPacket(this.f_58858_, this.active, this.currentPlayerUUID,
                            this.speed, this.incline));
        }
    }

    /** Applies state synced from the server. */
    public void syncFromServer(boolean active, UUID playerUUID, int speed, int incline) {
        // Overwrites the fields without marking the block dirty or re-broadcasting.
        this.active = active;
        this.currentPlayerUUID = playerUUID;
        this.speed = speed;
        this.incline = incline;
    }

    @Override
    public CompoundTag m_5995_() { return this.m_187482_(); }

    public int getSpeed() { return speed; }
    public int getIncline() { return incline; }

    // Speed/incline updates are mirrored to nearby clients.
    public void setSpeed(int speed) {
        if (this.speed != speed) { this.speed = speed; this.m_6596_(); }
        // Broadcasts even when the value is unchanged, refreshing clients either way.
        syncToClients();
    }
    public void setIncline(int incline) {
        if (this.incline != incline) { this.incline = incline; this.m_6596_(); }
        syncToClients();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Only speed and incline are stored, so a reloaded treadmill keeps its settings but no run
        // state.
        tag.m_128405_("Speed", this.speed);
        tag.m_128405_("Incline", this.incline);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.speed = tag.m_128451_("Speed");
        this.incline = tag.m_128451_("Incline");
    }
}
