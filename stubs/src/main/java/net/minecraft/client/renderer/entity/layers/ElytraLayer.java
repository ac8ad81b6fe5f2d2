// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ElytraLayer: the elytra layer of a living entity.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.LivingEntity;

/**
 * Minecraft's ElytraLayer keeps Object's toString.
 */
public class ElytraLayer<T extends LivingEntity, M> extends RenderLayer<T, M> {
    @Override
    public String toString() {
        return "ElytraLayer";
    }
}
