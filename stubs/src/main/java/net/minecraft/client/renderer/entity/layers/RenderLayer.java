// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.RenderLayer: one extra part an entity renderer draws over the body (cape, elytra, ...).
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.Entity;

/**
 * Has no render method or parent, unlike Minecraft.
 */
public abstract class RenderLayer<T extends Entity, M> {
}
