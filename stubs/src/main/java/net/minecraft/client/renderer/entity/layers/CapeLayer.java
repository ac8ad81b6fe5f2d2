// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.CapeLayer: the player's cape layer.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.player.AbstractClientPlayer;

/**
 * Minecraft's CapeLayer keeps Object's toString.
 */
public class CapeLayer extends RenderLayer<AbstractClientPlayer, Object> {
    @Override
    public String toString() {
        return "CapeLayer";
    }
}
