// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoBlockRenderer: a block entity renderer over a
// GeoModel. Rendering a frame loads the model's bones and runs one animation pass (controllers, then the model's
// setCustomAnimations); nothing is drawn, the bones keep the resulting state.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    /** One instance per block entity object. */
    public long getInstanceId(T animatable) {
        return System.identityHashCode(animatable);
    }

    @Override
    public void m_6922_(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight, int packedOverlay) {
        model.getBakedModel(model.getModelResource(animatable));
        model.handleAnimations(animatable, getInstanceId(animatable), new AnimationState<>(animatable, partialTick));
    }
}
