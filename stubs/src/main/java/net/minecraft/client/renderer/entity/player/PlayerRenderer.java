// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer: renders a client player, posting Forge's RenderPlayerEvent.Pre/Post around it; keeps the layers drawn in the last frame.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, Object> {
    private List<RenderLayer<AbstractClientPlayer, Object>> lastDrawn = new ArrayList<>();

    public PlayerRenderer() {
        addLayer(new CapeLayer());
        addLayer(new ElytraLayer<>());
    }

    /** render(AbstractClientPlayer, float yaw, float partialTick, PoseStack, MultiBufferSource, int packedLight) */
    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick))) {
            lastDrawn = new ArrayList<>();
            return;
        }
        // Nothing is drawn in this stub and every layer counts as drawn, while Minecraft renders
        // the model and each layer.
        lastDrawn = new ArrayList<>(layers);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick));
    }

    /** The layers drawn by the last render call (empty when RenderPlayerEvent.Pre was cancelled). */
    public List<RenderLayer<AbstractClientPlayer, Object>> lastDrawnLayers() {
        return lastDrawn;
    }

    public List<RenderLayer<AbstractClientPlayer, Object>> layers() {
        return layers;
    }
}
