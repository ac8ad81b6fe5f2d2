// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: the vertex buffers a renderer draws into; nothing is drawn in this stand-in, so it has no members.
package net.minecraft.client.renderer;

/**
 * Has no getBuffer(RenderType), unlike Minecraft.
 */
public interface MultiBufferSource {
}
