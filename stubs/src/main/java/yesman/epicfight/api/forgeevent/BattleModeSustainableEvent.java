// Stand-in for Epic Fight's yesman.epicfight.api.forgeevent.BattleModeSustainableEvent: posted when Epic Fight checks
// whether a player may stay in battle mode; cancelling it means no.
package yesman.epicfight.api.forgeevent;

import net.minecraftforge.eventbus.api.Cancelable;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Cancelable
public class BattleModeSustainableEvent extends net.minecraftforge.eventbus.api.Event {
    private final PlayerPatch<?> playerPatch;

    public BattleModeSustainableEvent(PlayerPatch<?> playerPatch) {
        this.playerPatch = playerPatch;
    }

    public PlayerPatch<?> getPlayerPatch() {
        return playerPatch;
    }
}
