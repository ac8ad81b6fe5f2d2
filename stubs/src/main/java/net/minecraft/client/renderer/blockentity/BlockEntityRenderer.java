// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderer: renders one block entity for a frame.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Lacks Minecraft's default shouldRender and view distance methods.
 */
public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render(T, float partialTick, PoseStack, MultiBufferSource, int packedLight, int packedOverlay) */
    void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay);
}
