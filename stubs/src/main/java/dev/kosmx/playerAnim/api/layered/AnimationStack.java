// Stand-in for PlayerAnimator's dev.kosmx.playerAnim.api.layered.AnimationStack: a player's layers by priority;
// active layers are applied from the lowest priority to the highest, each getting the previous result.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class AnimationStack implements IAnimation {
    private record Layer(int priority, IAnimation animation) {
    }

    private final List<Layer> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(new Layer(priority, layer));
        layers.sort(Comparator.comparingInt(Layer::priority));
    }

    @Override
    public boolean isActive() {
        return layers.stream().anyMatch(l -> l.animation().isActive());
    }

    @Override
    public void tick() {
        for (Layer l : layers) {
            if (l.animation().isActive()) l.animation().tick();
        }
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        Vec3f value = value0;
        for (Layer l : layers) {
            if (l.animation().isActive()) value = l.animation().get3DTransform(modelName, type, tickDelta, value);
        }
        return value;
    }

    @Override
    public void setupAnim(float tickDelta) {
        for (Layer l : layers) {
            if (l.animation().isActive()) l.animation().setupAnim(tickDelta);
        }
    }
}
