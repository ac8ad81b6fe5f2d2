// Stand-in for Forge's net.minecraftforge.client.event.RenderPlayerEvent: posted around rendering a player with its
// PlayerRenderer (Pre is cancelable).
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class RenderPlayerEvent extends PlayerEvent {
    private final PlayerRenderer renderer;

    /**
     * partialTick is dropped, and there is no pose stack, buffer source or packed light here,
     * unlike Forge's event.
     */
    public RenderPlayerEvent(Player player, PlayerRenderer renderer, float partialTick) {
        super(player);
        this.renderer = renderer;
    }

    public PlayerRenderer getRenderer() {
        return renderer;
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, PlayerRenderer renderer, float partialTick) {
            super(player, renderer, partialTick);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(Player player, PlayerRenderer renderer, float partialTick) {
            super(player, renderer, partialTick);
        }
    }
}
