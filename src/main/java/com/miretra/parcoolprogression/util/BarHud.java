package com.miretra.parcoolprogression.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * Owns the title/actionbar of one player's HUD while a minigame is focused
 * on them.
 *
 * <p>Each player gets packets only when their own view changed, and
 * {@link #reset} makes a fresh session re-send everything.
 */
public final class BarHud {
    /** Effectively forever — text is re-sent whenever it changes. */
    private static final int STAY_TICKS = 20 * 60 * 1000;
    /** Even unchanged action bars are re-sent this often. */
    private static final int ACTION_BAR_REFRESH_TICKS = 40;

    private boolean started;
    private String subtitle;
    private Component title;
    private Component actionBar;
    private int lastActionBarTick;

    /**
     * Player UUID → the tick count after which another title (a level up) has had its time and
     * the player's HUD starts fresh and sends its timings and all text again.
     */
    private static final Map<UUID, Integer> TAKEN_UNTIL = new HashMap<>();

    /** Another sender showed a title with its own timings; it holds the screen for the given ticks. */
    public static void titleTaken(ServerPlayer ply, int ticks) {
        TAKEN_UNTIL.put(ply.m_20148_(), ply.f_19797_ + ticks);
    }

    /** New session: the next {@link #update} re-sends the timings and all text. */
    public void reset() {
        // lastActionBarTick is left as is; clearing actionBar alone already forces the next send.
        started = false;
        subtitle = null;
        title = null;
        actionBar = null;
    }

    public void update(ServerPlayer ply, String newSubtitle, Component newTitle, Component newActionBar) {
        // Without a connection no packet can be sent; state stays untouched, so the next call with
        // a connection still starts fresh.
        if (ply.f_8906_ == null) return;

        Integer until = TAKEN_UNTIL.get(ply.m_20148_());
        if (until != null && ply.f_19797_ >= until) {
            TAKEN_UNTIL.remove(ply.m_20148_());
            reset();
        }

        if (!started) {
            started = true;
            // Zero fade times so text swaps instantly; the long stay keeps the title up between
            // changes.
            ply.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(0, STAY_TICKS, 0));
        }

        // Change detection compares with the cached value; a null argument would throw here, while
        // a null cache simply counts as changed.
        if (!newSubtitle.equals(subtitle)) {
            subtitle = newSubtitle;
            ply.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_(newSubtitle)));
        }

        if (!newTitle.equals(title)) {
            title = newTitle;
            ply.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(newTitle));
        }

        // action bars vanish on their own — keep it alive, but not every tick
        if (!newActionBar.equals(actionBar) || ply.f_19797_ - lastActionBarTick >= ACTION_BAR_REFRESH_TICKS) {
            actionBar = newActionBar;
            lastActionBarTick = ply.f_19797_;
            // true sends to the action bar rather than chat.
            ply.m_5661_(newActionBar, true);
        }
    }

    /** Session over: clears the player's title and subtitle. */
    public static void clear(ServerPlayer ply) {
        TAKEN_UNTIL.remove(ply.m_20148_());
        if (ply.f_8906_ == null) return;
        // true also resets the title timings, so the next session's first update sends them again.
        ply.f_8906_.m_9829_(new ClientboundClearTitlesPacket(true));
    }
}
