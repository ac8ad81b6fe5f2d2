// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel: names an animatable's geo model, texture and
// animation files; reads the bone names of the geo file (assets/<ns>/geo/*.geo.json through Minecraft's resource
// manager) into its AnimationProcessor and runs the animatable's controllers, then setCustomAnimations.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Logger LOGGER = LoggerFactory.getLogger("GeckoLib");
    /** Animation names per animation file, read once. */
    private static final Map<ResourceLocation, Set<String>> ANIMATION_NAMES = new HashMap<>();

    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private ResourceLocation activeModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Called after the controllers ran; models override it to move or hide bones. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /** Makes the bones of this geo file the processor's bones (once per file change) and returns them. */
    public List<CoreGeoBone> getBakedModel(ResourceLocation location) {
        // GeckoLib takes baked models from a cache filled on resource reload. This stub parses the
        // geo file whenever the location differs from the last one and keeps only each bone's
        // name.
        if (!location.equals(activeModel)) {
            List<CoreGeoBone> bones = new ArrayList<>();
            JsonObject json = read(location).orElseThrow(() -> new IllegalStateException("Unable to find model file: " + location));
            for (JsonElement geometry : json.getAsJsonArray("minecraft:geometry")) {
                JsonArray boneArray = geometry.getAsJsonObject().getAsJsonArray("bones");
                if (boneArray == null) continue;
                for (JsonElement bone : boneArray) {
                    bones.add(new CoreGeoBone(bone.getAsJsonObject().get("name").getAsString()));
                }
            }
            processor.setActiveModel(bones);
            activeModel = location;
        }
        return new ArrayList<>(processor.getRegisteredBones());
    }

    /** One animation pass: every controller of this instance runs its handler, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        Set<String> known = animationNames(getAnimationResource(animatable));
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            // GeckoLib's pass also advances animation time and applies keyframes to bones. Here a
            // controller only runs its state handler, so bones change only through
            // setCustomAnimations.
            controller.process(animationState);
            RawAnimation animation = controller.getCurrentRawAnimation();
            if (animation == null) continue;
            for (RawAnimation.Stage stage : animation.getAnimationStages()) {
                if (!known.contains(stage.animationName())) {
                    LOGGER.warn("Could not find animation: {} in {}", stage.animationName(), getAnimationResource(animatable));
                    controller.stop();
                    break;
                }
            }
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static Set<String> animationNames(ResourceLocation location) {
        // Names are cached per file for the life of the JVM, so an edited animation file is never
        // reread. GeckoLib rebuilds its animation cache on each resource reload.
        return ANIMATION_NAMES.computeIfAbsent(location, loc -> read(loc)
                .map(json -> json.has("animations") ? Set.copyOf(json.getAsJsonObject("animations").keySet()) : Set.<String>of())
                .orElse(Set.of()));
    }

    private static Optional<JsonObject> read(ResourceLocation location) {
        Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(location);
        if (resource.isEmpty()) return Optional.empty();
        try (Reader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
            return Optional.of(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read " + location, e);
        }
    }
}
