package com.miretra.parcoolprogression.sound;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * The single door every minigame sound passes through.
 *
 * <p>Effects are either <b>self</b> (heard only by the one player) or
 * <b>world</b> (played in the level at the player's position). Each plays
 * once per call.
 *
 * <p>All volume flows from config: the sounds switch is the master switch
 * and the configured volume scales every effect below. Pitch is kept within
 * 0.5 to 2.
 */
public final class MinigameSounds {

    private MinigameSounds() {}

    // --- Config gating ---------------------------------------------------

    /** Master volume: 0 when the sounds switch is off, else the config volume. */
    private static float master() {
        // Volume is read on every call, so a config change takes effect on the next sound without
        // a restart.
        try {
            return ParCoolProgressionConfig.SOUNDS_ENABLED.get()
                    ? ParCoolProgressionConfig.SOUND_VOLUME.get().floatValue() : 0f;
        } catch (IllegalStateException unbuilt) {
            return 1f; // config not yet built — fail open, never silent
        }
    }

    private static void self(ServerPlayer ply, SoundEvent sound, float base, float pitch) {
        // A base of 0.8 with a config volume of 0.5 plays at 0.4; the switch being off makes this
        // 0 and the sound is skipped.
        float vol = base * master();
        if (vol <= 0f) return;
        // Pitch is clamped to 0.5 to 2, so callers may pass any value, including progress-scaled
        // ones.
        ply.m_6330_(sound, SoundSource.PLAYERS, vol, Math.max(0.5f, Math.min(2f, pitch)));
    }

    /**
     * Holder overload for vanilla sounds registered as holders; it unwraps and defers to the
     * SoundEvent form.
     */
    private static void self(ServerPlayer ply, Holder<SoundEvent> sound, float base, float pitch) {
        self(ply, sound.m_203334_(), base, pitch);
    }

    private static void world(ServerPlayer ply, SoundEvent sound, float base, float pitch) {
        float vol = base * master();
        if (vol <= 0f) return;
        // A null first argument excludes no player, so everyone near the position hears it, the
        // player included.
        ply.m_9236_().m_6263_(null, ply.m_20185_(), ply.m_20186_(), ply.m_20189_(), sound, SoundSource.PLAYERS,
                vol, Math.max(0.5f, Math.min(2f, pitch)));
    }

    private static void world(ServerPlayer ply, Holder<SoundEvent> sound, float base, float pitch) {
        world(ply, sound.m_203334_(), base, pitch);
    }

    // --- Shared ----------------------------------------------------------

    /** One tick of the moving cursor. The pitch tracks proximity to the goal: the closer the cursor, the higher the tone. */
    public static void cursorTick(ServerPlayer ply, int position, int goal) {
        // Only every third position sounds, except within two of the goal, where every position
        // sounds so the approach stays audible.
        if (position % 3 != 0 && Math.abs(position - goal) > 2) return; // thin the stream a little
        // Distance is capped at 15: at the goal closeness is 1 (pitch 1.7), at 15 or more it is 0
        // (pitch 0.7), at 6 it is 0.6 (pitch 1.3).
        float closeness = 1f - Math.min(Math.abs(position - goal), 15) / 15f;
        self(ply, SoundEvents.f_12215_, 0.35f, 0.7f + closeness);
    }

    public static void levelUp(ServerPlayer ply) {
        self(ply, SoundEvents.f_12275_, 0.8f, 1f);
    }

    // --- Dumbbell --------------------------------------------------------

    public static void dumbbellStart(ServerPlayer ply) {
        world(ply, SoundEvents.f_11677_, 0.8f, 1f);
    }

    // --- Treadmill -------------------------------------------------------

    public static void treadmillStart(ServerPlayer ply) {
        world(ply, SoundEvents.f_12088_, 0.8f, 1f);
        // Two overlapping world sounds form the start cue; the second is quieter and lower.
        world(ply, SoundEvents.f_12012_, 0.5f, 0.8f);
    }

    public static void treadmillStop(ServerPlayer ply) {
        world(ply, SoundEvents.f_12011_, 0.5f, 0.8f);
    }

    /** One footfall per step. */
    public static void treadmillStep(ServerPlayer ply) {
        self(ply, SoundEvents.f_12591_, 0.5f, 1.2f);
    }

    // --- Deadlift --------------------------------------------------------

    public static void deadliftStart(ServerPlayer ply) {
        // Same sound as the dumbbell start, dropped to pitch 0.8 so the two stay distinguishable.
        world(ply, SoundEvents.f_11677_, 0.8f, 0.8f);
    }

    public static void deadliftStop(ServerPlayer ply) {
        world(ply, SoundEvents.f_11745_, 0.6f, 0.8f);
    }

    /** Rising clicks: pitch climbs with 0→1 progress. */
    public static void deadliftClick(ServerPlayer ply, float progress) {
        // Progress 0 gives pitch 0.7 and 1 gives 1.5; out-of-range progress is caught by the clamp
        // in self.
        self(ply, SoundEvents.f_11746_, 0.5f, 0.7f + progress * 0.8f);
    }

    public static void deadliftRep(ServerPlayer ply) {
        world(ply, SoundEvents.f_11668_, 0.3f, 1.6f);
        self(ply, SoundEvents.f_11871_, 0.7f, 1.2f);
    }

    // --- Skill check outcomes --------------------------------------------

    public static void perfect(ServerPlayer ply) {
        // Pitch 2 is already the clamp ceiling.
        self(ply, SoundEvents.f_12210_, 0.9f, 2f);
        self(ply, SoundEvents.f_11871_, 0.5f, 1.2f);
    }

    public static void good(ServerPlayer ply) {
        self(ply, SoundEvents.f_12211_, 0.8f, 1.4f);
    }

    public static void fail(ServerPlayer ply) {
        world(ply, SoundEvents.f_11668_, 0.4f, 1.2f);
    }

    // --- Rewards ---------------------------------------------------------

    public static void cashOut(ServerPlayer ply) {
        self(ply, SoundEvents.f_11871_, 0.8f, 1f);
    }

    public static void maxLimit(ServerPlayer ply) {
        self(ply, SoundEvents.f_12275_, 0.8f, 1f);
    }
}
