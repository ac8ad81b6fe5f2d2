package com.miretra.parcoolprogression.item;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.BarMinigame;
import com.miretra.parcoolprogression.logic.DumbbellLogic;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.platform.forge.ForgeConfigHelper;
import com.miretra.parcoolprogression.platform.forge.ForgeStatsStorage;
import com.miretra.parcoolprogression.sound.MinigameSounds;
import com.miretra.parcoolprogression.util.BarHud;
import com.miretra.parcoolprogression.util.ColorUtils;
import com.miretra.parcoolprogression.util.LevelUpNotifier;
import com.miretra.parcoolprogression.util.TrainingSessions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Dumbbell item.
 *
 * Timing minigame: right-click while the cursor is on the target to score points.
 * Shift + right-click cashes the score out as Strength XP.
 */
public class DumbbellItem extends Item {

    /**
     * Cap on the stack's score. Reaching it auto-awards XP for exactly this score and ends the
     * workout.
     */
    private static final int MAX_SCORE = DumbbellLogic.MAX_SCORE;

    private static final ForgeConfigHelper configHelper = new ForgeConfigHelper();

    /**
     * Weak keys let a ServerPlayer that has gone away drop its HUD without an explicit remove.
     */
    private static final Map<ServerPlayer, BarHud> HUDS = new WeakHashMap<>();

    /** Per-player training state. */
    private static final class State {
        /** Pursuit bar position. */
        int cursor;
        /** +1 = moving right/up, -1 = moving left/down. */
        int direction = 1;
        /** Pursuit bar position that needs to be matched by the player. */
        int target;
        /** Ticks elapsed since the current repetition started. */
        int tickCounter;
        /** The dumbbell stack being used. */
        final ItemStack stack;

        /**
         * The stack is compared by identity (==) everywhere, so a copied stack never counts as the
         * same workout.
         */
        State(ItemStack stack) { this.stack = stack; }
    }

    /** Keyed by player UUID. */
    private static final Map<UUID, State> STATES = new HashMap<>();

    /** Removes the given player's workout state. */
    public static void clearState(UUID playerId) {
        STATES.remove(playerId);
    }

    public static void clearAllState() {
        STATES.clear();
        HUDS.clear();
    }


    /** Reads the current score from NBT. */
    private static int getScore(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag reads as score 0.
        return tag == null ? 0 : tag.m_128451_("workout_score");
    }

    /** Sets current score in NBT value, or remove it (if 0). */
    private static void setScore(ItemStack stack, int score) {
        if (score > 0) {
            // Only a positive score is stored. Zero or negative removes the key, and an emptied
            // tag is dropped so the stack stays free of leftover NBT.
            stack.m_41784_().m_128405_("workout_score", score);
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_("workout_score");
            if (stack.m_41783_().m_128456_()) stack.m_41751_(null);
        }
    }
    /**
     * Cashes out and gives XP using the currently tracked score for the given dumbbell stack.
     * A custom first-line message can be supplied (e.g. an interruption reason).
     *
     * @return true if XP was granted
     */
    private static boolean cashOut(ServerPlayer player, ItemStack stack) {
        return cashOut(player, stack, null);
    }

    private static boolean cashOut(ServerPlayer player, ItemStack stack, Component reason) {
        int score = getScore(stack);
        // With zero score, or no stats, nothing is awarded, no message is sent and the score is
        // left as is. The caller gets false.
        if (score <= 0) return false;

        Optional<PlayerStats> statsOpt =
                ForgeStatsStorage.getStatsFromPlayer(player);
        if (statsOpt.isEmpty()) return false;

        int xp = ParCoolProgressionConfig.dumbbellXp(score);
        LevelUpNotifier.award(player, statsOpt.get(), PlayerStats.Skill.STRENGTH, xp,
                configHelper.getXPPerLevel());

        MinigameSounds.cashOut(player);
        player.m_5661_(ColorUtils.line(
                reason != null ? reason
                        : ColorUtils.trBold("message.parcoolprogression.workout_finished", ColorUtils.GREEN),
                ColorUtils.trBold("message.parcoolprogression.xp.strength", ColorUtils.YELLOW, xp)
        ), true);
        // Exhaustion grows with the score being cashed. The score is then cleared, so the same
        // points cannot be cashed twice.
        player.m_36399_(DumbbellLogic.exhaustion(score));
        setScore(stack, 0);
        // Sends the changed stats so the client display matches the server.
        ForgeStatsStorage.syncToClient(player);
        return true;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    public DumbbellItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Everything runs server side only. The client just reports success to keep the swing in
        // sync.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        // A machine session and a dumbbell workout cannot run together.
        if (TrainingSessions.isTraining(player.m_20148_())) {
            player.m_5661_(ColorUtils.tr("message.parcoolprogression.finish_machine_first", ColorUtils.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        UUID id = player.m_20148_();
        State s = STATES.get(id);
        // A workout counts only for this very stack; state held for another dumbbell is treated as
        // not working out.
        boolean isWorkingOut = s != null && s.stack == stack;

        // Shift + right-click: cash in.
        if (player.m_6047_()) {
            // The workout is cancelled if there is one
            if (isWorkingOut) {
                // State is removed before cashing out so the tick handler does not cash out the
                // same points again.
                STATES.remove(id);
                clearTitle(serverPlayer);
            }

            // Finally cash out dumbbell
            if (getScore(stack) > 0) {
                cashOut(serverPlayer, stack);
            } else {
                player.m_5661_(ColorUtils.tr("message.parcoolprogression.dumbbell.no_points", ColorUtils.RED,
                        ColorUtils.tr("message.parcoolprogression.points", ColorUtils.YELLOW, 0)), true);
            }
            return InteractionResultHolder.m_19090_(stack);
        }

        // Ongoing workout: judge the hit
        if (isWorkingOut) {
            int cursor = s.cursor;
            int target = s.target;
            int score = getScore(stack);

            // Should we get some points, exhaustion, failed repetition or maybe reaching max?
            BarMinigame.Hit hit = BarMinigame.judge(cursor, target, DumbbellLogic.ZONE_RANGE);
            if (hit == BarMinigame.Hit.GREEN) {
                score += hit.points();
                MinigameSounds.perfect(serverPlayer);
                resetRep(s, level);
            } else if (hit == BarMinigame.Hit.YELLOW) {
                score += hit.points();
                MinigameSounds.good(serverPlayer);
                resetRep(s, level);
            } else {
                // Muscle injury
                MinigameSounds.fail(serverPlayer);
                // A miss wipes all accumulated points and ends the workout with a slowness penalty
                // of 80 ticks at amplifier 1.
                score = 0;
                showTitleResult(
                        serverPlayer, 
                        Component.m_237115_("message.parcoolprogression.title.failed").m_130940_(ChatFormatting.DARK_RED), 
                        Component.m_237115_("message.parcoolprogression.title.muscle_strain").m_130940_(ChatFormatting.RED)
                );
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
                player.m_5661_(ColorUtils.line(
                        ColorUtils.trBold("message.parcoolprogression.workout_failed", ColorUtils.RED),
                        ColorUtils.trBold("message.parcoolprogression.xp.strength", ColorUtils.GRAY, 0)
                ), true);
                STATES.remove(id);
            }
            // On a failed rep the score is 0, so this branch runs only after a successful hit.
            if (score >= MAX_SCORE) {
                score = MAX_SCORE;
                int xp = ParCoolProgressionConfig.dumbbellXp(score);
                // A copy of score is made so the lambda can capture it; score itself is reassigned
                // below.
                int finalScore = score;
                ForgeStatsStorage.getStatsFromPlayer(player).ifPresent(stats -> {
                    LevelUpNotifier.award(player, stats, PlayerStats.Skill.STRENGTH, xp,
                            configHelper.getXPPerLevel());
                    MinigameSounds.maxLimit(serverPlayer);
                    showTitleResult(serverPlayer,
                            Component.m_237115_("message.parcoolprogression.title.max_limit").m_130940_(ChatFormatting.GREEN),
                            Component.m_237110_("message.parcoolprogression.xp.strength", xp).m_130940_(ChatFormatting.GREEN));
                    player.m_5661_(ColorUtils.line(
                            ColorUtils.trBold("message.parcoolprogression.workout_finished", ColorUtils.GREEN),
                            ColorUtils.trBold("message.parcoolprogression.xp.strength", ColorUtils.YELLOW, xp)
                    ), true);
                    player.m_36399_(DumbbellLogic.exhaustion(finalScore));
                    ForgeStatsStorage.syncToClient(serverPlayer);
                });
                // The max award is given directly, so the stored score is reset to 0 instead of
                // being cashed out again.
                score = 0;
                STATES.remove(id);
            }

            // Written back in every case: a new total, or 0 after a failure or hitting the max.
            setScore(stack, score);
        } else {
            // First right-click: start the workout, reset score, create state.
            setScore(stack, 0);
            State fresh = new State(stack);
            STATES.put(id, fresh);
            HUDS.remove(serverPlayer);
            MinigameSounds.dumbbellStart(serverPlayer);
            resetRep(fresh, level);
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * if the player took damage while doing the minigame, 
     * then cashout everything.
     *
     * @return true if needed to interrupt
     */
    public static boolean interruptOnDamage(ServerPlayer player) {
        // Removing first ends the workout even when the cash-out below grants nothing.
        State s = STATES.remove(player.m_20148_());
        if (s == null) return false;
        clearTitle(player);
        Component reason = ColorUtils.trBold("message.parcoolprogression.interrupted.damage", ColorUtils.RED);
        // When nothing was cashed (zero score, no stats, or the dumbbell was dropped and its score
        // went with it), the damage reason is still shown, with 0 XP.
        if (s.stack.m_41619_() || !cashOut(player, s.stack, reason)) {
            player.m_5661_(ColorUtils.line(reason,
                    ColorUtils.trBold("message.parcoolprogression.xp.strength", ColorUtils.GRAY, 0)), true);
        }
        return true;
    }

    /**
     * Stops the running workout if its dumbbell is in one of the player's hands;
     * the score stays on the stack.
     */
    public static void pauseWorkout(ServerPlayer player) {
        State s = STATES.get(player.m_20148_());
        if (s == null) return;

        // The original dumbbell must be in one of player hand
        for (ItemStack hand : new ItemStack[]{player.m_21205_(), player.m_21206_()}) {
            // Identity check: only the exact stack that started the workout counts. Its score is
            // kept for a later cash-out.
            if (hand == s.stack && hand.m_41720_() instanceof DumbbellItem) {
                STATES.remove(player.m_20148_());
                clearTitle(player);
                return;
            }
        }
        // Not in hand: keep state.
    }

    /** Reset cursor and target for a new repetition. */
    private void resetRep(State s, Level level) {
        s.cursor = 0;
        s.direction = 1;
        // Target is uniform in 5..25, inside the 0..28 cursor range and never at the very start.
        s.target = BarMinigame.TARGET_MIN + level.f_46441_.m_188503_(BarMinigame.TARGET_SPAN);
        s.tickCounter = 0;
    }

    /** Animates the cursor and shows the bar HUD while the item is selected. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        if (level.m_5776_()) return;
        if (!(entity instanceof ServerPlayer player)) return;

        State s = STATES.get(player.m_20148_());
        // Ticks for other dumbbell stacks the player carries are ignored.
        if (s == null || s.stack != stack) return;

        // Minigames cannot take place during a machine training session
        if (TrainingSessions.isTraining(player.m_20148_())) {
            // Unlike deselection, the score is not cashed here; it stays on the stack.
            STATES.remove(player.m_20148_());
            HUDS.remove(player);
            return;
        }

        // Not selected = not active.
        if (!isSelected) {
            // Cash out the points earned so far
            STATES.remove(player.m_20148_());
            clearTitle(player);
            // Switching away from the dumbbell ends the workout and cashes the points.
            cashOut(player, stack);
            return;
        }

        // No connection means no HUD can be sent, so the cursor is not advanced either.
        if (player.f_8906_ == null) return;

        s.tickCounter++;

        int score = getScore(stack);
        // The cursor steps once every `interval` ticks, and the interval depends on the current
        // score. The interval must be at least 1 or the modulo fails.
        int interval = DumbbellLogic.cursorInterval(score);
        if (s.tickCounter % interval == 0) {
            int cursor = s.cursor + s.direction;
            // The cursor bounces inside 0..28. Going past either end reverses direction and clamps
            // the value, so 28 steps to 29 and is held at 28.
            if (cursor >= 29) {
                cursor = 28;
                s.direction = -1;
            } else if (cursor < 0) {
                cursor = 0;
                s.direction = 1;
            }
            s.cursor = cursor;
            renderBar(player, cursor, s.target, score);
            MinigameSounds.cursorTick(player, cursor, s.target);
        }
    }

    /** Renders the bar HUD. */
    private void renderBar(ServerPlayer player, int cursor, int target, int score) {
        HUDS.computeIfAbsent(player, p -> new BarHud())
                .update(player, BarMinigame.renderBar(cursor, target, DumbbellLogic.ZONE_RANGE),
                        Component.m_237110_("message.parcoolprogression.score", score).m_130940_(ChatFormatting.GOLD),
                        ColorUtils.trBold("hud.parcoolprogression.dumbbell", ColorUtils.GRAY,
                                ColorUtils.tr("hud.parcoolprogression.key.shift_right_click", ColorUtils.YELLOW),
                                ColorUtils.tr("hud.parcoolprogression.cash_out", ColorUtils.GREEN)));
    }

    /** Shows a temporary result title (e.g. FAILED / MAX LIMIT) in the player's center screen. */
    private void showTitleResult(ServerPlayer player, Component title, Component subtitle) {
        if (player.f_8906_ == null) return;
        // Fade in 5, stay 30, fade out 15 ticks. The timing packet is sent before the text so it
        // applies to this title.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(5, 30, 15));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(subtitle));
    }

    private static void clearTitle(ServerPlayer player) {
        HUDS.remove(player);
        BarHud.clear(player);
    }

    // Tooltip

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_("tooltip.parcoolprogression.dumbbell.lore1").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.parcoolprogression.dumbbell.lore2").m_130940_(ChatFormatting.GOLD));
        tooltipComponents.add(Component.m_237115_("tooltip.parcoolprogression.dumbbell.lore3").m_130940_(ChatFormatting.DARK_GRAY));

        // Shows XP for a full-score cash-out, the same amount the MAX_SCORE branch awards.
        int xpAtMax = ParCoolProgressionConfig.dumbbellXp(MAX_SCORE);
        tooltipComponents.add(Component.m_237110_(
                        "tooltip.parcoolprogression.dumbbell.lore4",
                        xpAtMax, MAX_SCORE)
                .m_130940_(ChatFormatting.GREEN));

        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
