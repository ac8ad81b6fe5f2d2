/*
 * Draws the deadlift item by passing a lazily made block entity to the deadlift block renderer, so
 * the item shows the same model as the placed block.
 */
package com.miretra.parcoolprogression.client.renderer;

import com.miretra.parcoolprogression.block.ModBlocks;
import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the deadlift item with the block entity's GeckoLib model.
 */
public class DeadliftItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Built with a null context; this class only calls its render method.
     */
    private final DeadliftRenderer renderer = new DeadliftRenderer(null);
    /**
     * Null until the first draw, then reused for every later draw.
     */
    private DeadliftBlockEntity entity;

    public DeadliftItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        // One detached block entity at the origin stands in for the placed barbell.
        if (entity == null) entity = new DeadliftBlockEntity(BlockPos.f_121853_, ModBlocks.DEADLIFT.get().m_49966_());
        // Partial tick 0 draws the model unanimated, and the caller's light and overlay pass
        // straight through.
        renderer.m_6922_(entity, 0.0F, poseStack, buffer, light, overlay);
    }
}
