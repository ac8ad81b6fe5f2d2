// Stand-in for ParCool's com.alrex.parcool.api.unstable.action.ParCoolActionEvent: posted on the Forge bus around a
// player's ParCool action; TryToStartEvent (before the action starts) is cancelable, StartEvent is not.
package com.alrex.parcool.api.unstable.action;

import com.alrex.parcool.common.action.Action;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class ParCoolActionEvent extends net.minecraftforge.eventbus.api.Event {
    private final Player player;
    private final Action action;

    protected ParCoolActionEvent(Player player, Action action) {
        this.player = player;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    /** Cancelling it keeps the action from starting. */
    @Cancelable
    public static class TryToStartEvent extends ParCoolActionEvent {
        public TryToStartEvent(Player player, Action action) {
            super(player, action);
        }
    }

    /** The action has started; informational only. */
    public static class StartEvent extends ParCoolActionEvent {
        public StartEvent(Player player, Action action) {
            super(player, action);
        }
    }
}
