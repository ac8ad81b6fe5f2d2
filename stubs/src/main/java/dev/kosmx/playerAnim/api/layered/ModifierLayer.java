// Stand-in for PlayerAnimator's dev.kosmx.playerAnim.api.layered.ModifierLayer: a layer that holds a replaceable
// animation and passes every call on to it (or passes transforms through when empty).
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public ModifierLayer() {
        this(null);
    }

    public ModifierLayer(T animation) {
        this.animation = animation;
    }

    /** Null empties the layer. */
    public void setAnimation(T animation) {
        this.animation = animation;
    }

    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }

    @Override
    public void tick() {
        if (animation != null) animation.tick();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        return animation == null ? value0 : animation.get3DTransform(modelName, type, tickDelta, value0);
    }

    @Override
    public void setupAnim(float tickDelta) {
        if (animation != null) animation.setupAnim(tickDelta);
    }
}
