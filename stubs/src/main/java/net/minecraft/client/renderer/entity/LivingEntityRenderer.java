// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer: a living entity renderer with its list of layers (models are left out).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M> {
    /** layers: the only List field declared here (callers find it reflectively). */
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /** addLayer(RenderLayer) */
    public final boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }
}
