// Stand-in for Epic Fight's yesman.epicfight.api.client.forgeevent.RenderEpicFightPlayerEvent: posted before Epic
// Fight renders a player; a listener may turn that rendering off.
package yesman.epicfight.api.client.forgeevent;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class RenderEpicFightPlayerEvent extends net.minecraftforge.eventbus.api.Event {
    private final PlayerPatch<?> playerPatch;
    private boolean shouldRender = true;

    public RenderEpicFightPlayerEvent(PlayerPatch<?> playerPatch) {
        this.playerPatch = playerPatch;
    }

    public PlayerPatch<?> getPlayerPatch() {
        return playerPatch;
    }

    public void setShouldRender(boolean shouldRender) {
        this.shouldRender = shouldRender;
    }

    public boolean getShouldRender() {
        return shouldRender;
    }
}
