package com.miretra.parcoolprogression.block.entity;

import com.miretra.parcoolprogression.item.DumbbellItem;
import com.miretra.parcoolprogression.util.BarHud;
import com.miretra.parcoolprogression.util.ColorUtils;
import com.miretra.parcoolprogression.util.TrainingSessions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class TrainingMachineBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected boolean active = false;
    protected UUID currentPlayerUUID = null;
    protected final BarHud hud = new BarHud();

    private WeakReference<ServerPlayer> playerRef = null;

    /**
     * Cooldowns per machine type: player UUID → the level game time (in ticks) at which
     * the cooldown ends. It has passed once {@code now >= ready}.
     */
    private static final Map<Class<?>, Map<UUID, Long>> COOLDOWNS = new HashMap<>();

    /**
     * Reverse index: the UUID of the player in an active workout → their current machine
     * instance. Lets damage interrupt someone's workout without scanning the world for
     * block entities.
     */
    private static final Map<UUID, TrainingMachineBlockEntity> SESSIONS = new HashMap<>();

    /**
     * Empties both static maps together, so every cooldown and every session reverse index entry
     * is dropped at once.
     */
    public static void clearCooldowns() {
        COOLDOWNS.clear();
        SESSIONS.clear();
    }

    /**
     * Interrupts the machine workout a player is currently in. Touches only machines
     * that are actually active; returns whether one was interrupted.
     */
    public static boolean interruptOnDamage(ServerPlayer player) {
        TrainingMachineBlockEntity machine = SESSIONS.get(player.m_20148_());
        // A stale entry whose machine is no longer active is ignored, and damage does nothing to
        // it.
        if (machine == null || !machine.active) return false;
        machine.onInterrupted(player, ColorUtils.trBold("message.parcoolprogression.interrupted.damage", ColorUtils.RED));
        return true;
    }

    /** Interrupt: stop the session AND inform the player (proper message per machine). */
    protected abstract void onInterrupted(ServerPlayer player, Component message);

    protected TrainingMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract int cooldownSeconds();
    protected abstract int minFood();
    protected abstract String cooldownMessageKey();
    protected abstract String hungryMessageKey();
    protected abstract double maxDistanceSqr();
    protected abstract Vec3 anchorPos();

    /**
     * Whether the given cell belongs to the machine itself and is therefore skipped by
     * the space check in {@link #hasRoomAt}. Defaults to the block's own position.
     */
    protected boolean isOwnCell(BlockPos cell) {
        return cell.equals(this.f_58858_);
    }

    /** Starts the individual mini-game mode. */
    public abstract void startMiniGame(Player player);

    /** Stops the mini-game. */
    public abstract void stopMiniGame();

    /** Pushes the current state to the client for animation. */
    protected abstract void syncToClients();

    /**
     * Block cells the machine's <b>footprint</b> occupies - used for the floor check.
     * Defaults to the block's own position. The movement anchor is {@link #anchorPos()}.
     */
    protected List<BlockPos> supportCells() {
        return List.of(this.f_58858_);
    }

    /**
     * Does every {@linkplain #supportCells() footprint cell} have a loaded block with a
     * non-empty collision shape below it? Without a level there is no ground.
     */
    public final boolean hasGround() {
        if (this.f_58857_ == null) {
            return false;
        }
        for (BlockPos cell : supportCells()) {
            BlockPos below = cell.m_7495_();
            // An unloaded cell below counts as no ground rather than blocking on it.
            if (!this.f_58857_.m_46749_(below)) {
                return false;
            }
            // A loaded block with an empty collision shape below a footprint cell counts as no
            // ground.
            if (this.f_58857_.m_8055_(below).m_60812_(this.f_58857_, below).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Free space for the player at the anchor: their standing hitbox must not intersect
     * the collision shape of any level block. Cells inside the machine's own footprint
     * ({@link #isOwnCell}) don't count as obstacles; unloaded cells count as blocked.
     * Uses the player's collision context, not a pure cube-overlap test.
     */
    protected final boolean hasRoomAt(Level level, Vec3 anchor, Player player) {
        // Uses the standing hitbox moved to the anchor and shrunk by 0.001 on every side, so a box
        // that only touches a neighbouring block face is not counted as overlapping it.
        AABB box = player.m_6972_(Pose.STANDING).m_20393_(anchor).m_82406_(0.001);
        VoxelShape boxShape = Shapes.m_83064_(box);
        CollisionContext context = CollisionContext.m_82750_(player);
        // Walks every cell the shrunk box covers, from its minimum corner to its maximum corner.
        for (BlockPos cell : BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            if (isOwnCell(cell)) {
                continue;
            }
            if (!level.m_46749_(cell)) {
                return false;
            }
            VoxelShape shape = level.m_8055_(cell).m_60742_(level, cell, context);
            // The block's shape is in cell-local coordinates, so it is moved to the cell's world
            // position before it is tested against the player's box.
            if (!shape.m_83281_() && Shapes.m_83157_(shape.m_83216_(
                    cell.m_123341_(), cell.m_123342_(), cell.m_123343_()), boxShape, BooleanOp.f_82689_)) {
                return false;
            }
        }
        return true;
    }

    /** May the player train right now - standing and not riding anything? */
    public static boolean canTrain(Player player) {
        return !player.m_20159_() && player.m_20089_() == Pose.STANDING;
    }

    /**
     * The player who started this workout, resolved to a server-side player (cached
     * via {@link WeakReference} so the per-tick tests don't need
     * to search the player list every time).
     */
    protected final ServerPlayer resolvePlayer(Level level) {
        ServerPlayer p = playerRef == null ? null : playerRef.get();
        // Looks the player up again when the cached one is gone, removed, or belongs to a
        // different UUID than the current session.
        if (p == null || p.m_213877_() || !p.m_20148_().equals(currentPlayerUUID)) {
            p = level.m_46003_(currentPlayerUUID) instanceof ServerPlayer sp ? sp : null;
            playerRef = p == null ? null : new WeakReference<>(p);
        }
        return p;
    }

    /**
     * Runs the common per-tick gates that every machine shares: resolve the player,
     * make sure they're not dead or dying, allowed to train ({@link #canTrain}), in the
     * same level and close enough to the machine ({@link #maxDistanceSqr}). On any of
     * these failures it stops the mini-game and returns null. If the machine has lost
     * its floor, the session is interrupted with a message and null is returned.
     */
    protected final ServerPlayer resolveActivePlayer(Level level, BlockPos pos) {
        ServerPlayer player = resolvePlayer(level);
        // Any failed gate ends the session through stopMiniGame. Losing the floor is handled
        // separately below so that the player gets a specific message.
        if (player == null || player.m_21224_() || !canTrain(player) ||
                player.m_9236_() != level || player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > maxDistanceSqr()) {
            stopMiniGame();
            return null;
        }
        if (!hasGround()) {
            onInterrupted(player, ColorUtils.trBold("message.parcoolprogression.no_ground", ColorUtils.RED));
            return null;
        }
        return player;
    }

    /** True while the machine's mini-game is being torn down silently (no follow-up message). */
    protected boolean quietStop = false;

    /**
     * Aborts the mini-game quietly and then tells the player why with the given
     * message key.
     */
    public final void abortSession(ServerPlayer player, String messageKey) {
        // The flag is raised before stopping so the subclass's stop path can skip its own message.
        // The finally block lowers it even if stopping throws, so later stops are not left silent.
        quietStop = true;
        try {
            stopMiniGame();
        } finally {
            quietStop = false;
        }
        // This message is sent after the quiet stop, so the player sees only this reason and not
        // the stop's usual text.
        player.m_5661_(ColorUtils.tr(messageKey, ColorUtils.RED), true);
    }

    // -------- Session scaffolding: the starting sequence shared by all machines --------

    /** Puts the player on cooldown for this machine type (does nothing if no cooldown is configured). */
    protected final void applyCooldown(ServerPlayer player) {
        int seconds = cooldownSeconds();
        if (seconds > 0) {
            // Cooldowns are keyed by the concrete subclass, so finishing on one machine type
            // leaves every other type free to use.
            COOLDOWNS.computeIfAbsent(getClass(), k -> new HashMap<>())
                    .put(player.m_20148_(), player.m_9236_().m_46467_() + seconds * 20L);
        }
    }

    /**
     * Starting-condition sequence shared by every machine: may the player train, does the
     * machine have ground, is the player not already training, is this machine type off
     * cooldown, does the player have enough food, is there free space - and only then
     * pause the dumbbell workout, run the machine-specific {@code configure} step and
     * enter the mini-game.
     */
    protected final void startSession(ServerPlayer player, Runnable configure) {
        // A second start on a busy machine does nothing and sends no message.
        if (active) return;
        if (!canTrain(player)) {
            player.m_5661_(ColorUtils.tr("message.parcoolprogression.cant_train_now", ColorUtils.RED), true);
            return;
        }
        if (!hasGround()) {
            player.m_5661_(ColorUtils.tr("message.parcoolprogression.no_ground", ColorUtils.RED), true);
            return;
        }
        if (TrainingSessions.isTraining(player.m_20148_())) {
            player.m_5661_(ColorUtils.tr("message.parcoolprogression.finish_workout_first", ColorUtils.RED), true);
            return;
        }
        long now = player.m_9236_().m_46467_();
        // No map for this machine type yet means no player has ever been put on cooldown for it.
        Map<UUID, Long> cooldowns = COOLDOWNS.get(getClass());
        Long ready = cooldowns == null ? null : cooldowns.get(player.m_20148_());
        if (ready != null && now < ready) {
            // Rounds up to whole seconds so the message never shows 0 while a cooldown remains: 21
            // ticks left gives (21 + 19) / 20 = 2, and 20 ticks left gives 1.
            long secs = (ready - now + 19) / 20;
            player.m_5661_(ColorUtils.tr(cooldownMessageKey(), ColorUtils.ORANGE,
                    ColorUtils.trBold("message.parcoolprogression.seconds_short", ColorUtils.YELLOW, secs)), true);
            return;
        }
        if (player.m_36324_().m_38702_() < minFood()) {
            player.m_5661_(ColorUtils.tr(hungryMessageKey(), ColorUtils.RED), true);
            return;
        }
        if (!hasRoomAt(this.f_58857_, anchorPos(), player)) {
            player.m_5661_(ColorUtils.tr("message.parcoolprogression.not_enough_space", ColorUtils.RED), true);
            return;
        }
        // The dumbbell workout is paused only after every check passes, so a rejected start leaves
        // it running.
        DumbbellItem.pauseWorkout(player);
        // configure runs before startMiniGame, so machine-specific settings are already in place
        // when the mini-game begins.
        configure.run();
        startMiniGame(player);
    }

    /** Mode starting steps common to every machine (clear HUD, register as active). */
    protected final boolean beginSession(Player player) {
        // Returns false if the machine is already running, so the caller can tell it did not take
        // over the session.
        if (active) return false;
        hud.reset();
        active = true;
        currentPlayerUUID = player.m_20148_();
        TrainingSessions.begin(currentPlayerUUID);
        // Registering here lets interruptOnDamage find this machine by player UUID.
        SESSIONS.put(currentPlayerUUID, this);
        return true;
    }

    /** Mode ending steps common to every machine (release player, drop from training list). */
    protected final void endSession() {
        active = false;
        // Runs even when no player is set. TrainingSessions.end then receives a null UUID.
        TrainingSessions.end(currentPlayerUUID);
        // The two-argument remove only drops the entry if it still maps to this machine, so it
        // cannot evict a newer session this player started elsewhere.
        if (currentPlayerUUID != null) SESSIONS.remove(currentPlayerUUID, this);
        currentPlayerUUID = null;
    }

    /** Clears the player's training HUD. */
    protected final void clearTitle(ServerPlayer player) {
        BarHud.clear(player);
    }

    @Override
    public void m_7651_() {
        // Cleanup only happens on the server side. Client copies of this block entity hold no
        // sessions.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            // Removal: clear the player's HUD and release them from the workout.
            if (active && currentPlayerUUID != null
                    && this.f_58857_.m_46003_(currentPlayerUUID) instanceof ServerPlayer player) {
                // The HUD is cleared only for a player who is still in this level. The training
                // registrations below are released in every case.
                clearTitle(player);
            }
            TrainingSessions.end(currentPlayerUUID);
            if (currentPlayerUUID != null) {
                // Same conditional remove as in endSession. A removed machine must not clear
                // another machine's registration for the same player.
                SESSIONS.remove(currentPlayerUUID, this);
            }
        }
        super.m_7651_();
    }

    @Override
    public AABB getRenderBoundingBox() {
        // The render box is the block cell grown by 2 blocks on every side, so the animated model
        // is not culled while it extends past its own cell.
        return new AABB(this.f_58858_).m_82400_(2.0);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public boolean isActive() {
        return active;
    }

    public UUID getCurrentPlayer() {
        return currentPlayerUUID;
    }
}
