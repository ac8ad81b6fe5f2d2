// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationProcessor: holds the bones of the
// model currently in use, by name.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, CoreGeoBone> bones = new LinkedHashMap<>();

    /** Replaces the registered bones with those of a newly loaded model. */
    public void setActiveModel(List<CoreGeoBone> modelBones) {
        bones.clear();
        for (CoreGeoBone bone : modelBones) bones.put(bone.getName(), bone);
    }

    /** The bone of that name, or null when the model has none. */
    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }

    public Collection<CoreGeoBone> getRegisteredBones() {
        return Collections.unmodifiableCollection(bones.values());
    }
}
