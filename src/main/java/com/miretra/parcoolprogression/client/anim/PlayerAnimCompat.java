package com.miretra.parcoolprogression.client.anim;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Bridge to the playerAnimator API: one {@code ModifierLayer} registered under a
 * fixed id; setting the pose puts a {@link SamplerAnimation} on it, clearing the
 * pose empties the layer.
 */
public final class PlayerAnimCompat {

    /**
     * The id used to register the layer and to look it up; both must match.
     */
    private static final ResourceLocation LAYER_ID = new ResourceLocation("parcoolprogression", "deadlift");

    /** Position Y is negated; the bend angle keeps its sign. */
    private static final float POSITION_Y_SIGN = -1;
    /**
     * Unit multipliers kept so the axis conventions can be flipped in one place.
     */
    private static final float BEND_SIGN = 1;

    private static final float DEG_TO_RAD = (float) (Math.PI / 180F);

    /** Leg bending is only applied when bendylib is loaded. */
    private static final boolean BEND_AVAILABLE = ModList.get().isLoaded("bendylib");

    private PlayerAnimCompat() {
    }

    /** Registers the deadlift animation layer. */
    public static void registerFactory() {
        // 400 is the layer priority within playerAnimator's stack.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(LAYER_ID, 400,
                player -> new ModifierLayer<>());
    }

    /** Engage the pose: replay {@code data} at {@code progress} through the layer. */
    public static void setPose(AbstractClientPlayer player, DeadliftPoseData data, float progress) {
        ModifierLayer<IAnimation> layer = getLayer(player);
        // Layer may be absent if the factory was not registered for this player.
        if (layer != null) {
            layer.setAnimation(new SamplerAnimation(data, progress));
        }
    }

    /** Release the pose by clearing the layer's animation. */
    public static void clearPose(AbstractClientPlayer player) {
        ModifierLayer<IAnimation> layer = getLayer(player);
        if (layer != null) {
            // Null removes the animation, so the vanilla pose applies again.
            layer.setAnimation(null);
        }
    }

    @SuppressWarnings("unchecked")
    private static ModifierLayer<IAnimation> getLayer(AbstractClientPlayer player) {
        return (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER_ID);
    }

    /**
     * Samples the pose data by model part name and transform type (via
     * {@link DeadliftPoseData#BONE_MAP} / {@link DeadliftPoseData#BEND_MAP}) and adds
     * the result to the incoming value. Unknown parts and missing bones pass the
     * incoming value through.
     */
    private static final class SamplerAnimation implements IAnimation {
        private final DeadliftPoseData data;
        private final float progress;
        private final float[] tmp = new float[3];

        SamplerAnimation(DeadliftPoseData data, float progress) {
            this.data = data;
            this.progress = progress;
        }

        @Override
        public boolean isActive() {
            // Always active while set; clearPose removes it instead of deactivating it.
            return true;
        }

        @Override
        public void setupAnim(float tickDelta) {
            // Stateless: each transform read samples the clip directly.
        }

        @Override
        public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
            // Progress is fixed per instance, so a new SamplerAnimation is set each time progress
            // changes.
            float time = DeadliftPoseData.poseTime(progress);
            if (type == TransformType.BEND) {
                // Without bendylib, bend transforms are ignored and the legs stay straight.
                if (!BEND_AVAILABLE) return value0;
                String bendName = DeadliftPoseData.BEND_MAP.get(modelName);
                if (bendName == null) return value0;
                DeadliftPoseData.BoneData bendBone = data.bones.get(bendName);
                if (bendBone == null) return value0;
                bendBone.rotation.sample(time, tmp);
                // Bend axis from rotation Y, bend angle from rotation X.
                float bx = tmp[1] * DEG_TO_RAD;
                float by = (tmp[0] * DEG_TO_RAD) * BEND_SIGN;
                // Z passes through unchanged, since only axis and angle are supplied for a bend.
                return new Vec3f(value0.getX() + bx, value0.getY() + by, value0.getZ());
            }
            String boneName = DeadliftPoseData.BONE_MAP.get(modelName);
            if (boneName == null) return value0;
            DeadliftPoseData.BoneData bone = data.bones.get(boneName);
            if (bone == null) return value0;
            if (type == TransformType.ROTATION) {
                bone.rotation.sample(time, tmp);
                // Bedrock rotations are in degrees and playerAnimator expects radians, so each
                // axis is converted.
                return new Vec3f(value0.getX() + tmp[0] * DEG_TO_RAD,
                        value0.getY() + tmp[1] * DEG_TO_RAD,
                        value0.getZ() + tmp[2] * DEG_TO_RAD);
            }
            if (type == TransformType.POSITION) {
                bone.position.sample(time, tmp);
                return new Vec3f(value0.getX() + tmp[0],
                        value0.getY() + tmp[1] * POSITION_Y_SIGN,
                        value0.getZ() + tmp[2]);
            }
            // Other transform types, such as scale, are left untouched.
            return value0;
        }
    }
}
