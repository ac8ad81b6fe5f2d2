// Stand-in for PlayerAnimator's dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory: layer factories that are
// run for each client player when its animation data is first made.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationFactory {
    public static final FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    private PlayerAnimationFactory() {
    }

    public static final class FactoryHolder {
        private record Entry(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {
        }

        private final List<Entry> factories = new ArrayList<>();

        /** The layer made by {@code factory} goes in the player's stack at {@code priority} and is stored under {@code id}. */
        public void registerFactory(ResourceLocation id, int priority, Function<AbstractClientPlayer, IAnimation> factory) {
            factories.add(new Entry(id, priority, factory));
        }

        /** Runs every factory for a player whose animation data is being made. */
        public void prepareAnimations(AbstractClientPlayer player, AnimationStack stack, Map<ResourceLocation, IAnimation> data) {
            for (Entry e : factories) {
                IAnimation layer = e.factory().apply(player);
                if (layer == null) continue;
                stack.addAnimLayer(e.priority(), layer);
                if (e.id() != null) data.put(e.id(), layer);
            }
        }
    }
}
