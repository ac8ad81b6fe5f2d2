// Stand-in for PlayerAnimator's dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess: each client player's
// animation stack and id-keyed data, made (running the registered factories) the first time they are asked for.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    private PlayerAnimationAccess() {
    }

    /** The player's whole layer stack, as the player model reads it. */
    public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) {
        return getPlayerAssociatedData(player).stack;
    }

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        PlayerAssociatedAnimationData data = DATA.get(player);
        // Made on first access here; PlayerAnimator makes it when the player is constructed.
        if (data == null) {
            data = new PlayerAssociatedAnimationData();
            PlayerAnimationFactory.ANIMATION_DATA_FACTORY.prepareAnimations(player, data.stack, data.map);
            DATA.put(player, data);
        }
        return data;
    }

    public static final class PlayerAssociatedAnimationData {
        private final AnimationStack stack = new AnimationStack();
        private final Map<ResourceLocation, IAnimation> map = new HashMap<>();

        /** The animation stored under {@code id}, or null. */
        public IAnimation get(ResourceLocation id) {
            return map.get(id);
        }

        public void set(ResourceLocation id, IAnimation animation) {
            map.put(id, animation);
        }
    }
}
