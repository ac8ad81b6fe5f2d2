/*
 * Supplies the GeckoLib geometry, texture and animation files for the deadlift block entity, and
 * on each animation pass adjusts bones from that entity's state. Plate and handle bones are shown
 * or hidden from the weight level. The barbell bone is moved by an offset that
 * DeadliftClientHandler derives from the entity's progress and current player, and it is put back
 * at zero while the entity is inactive.
 */
package com.miretra.parcoolprogression.client.model;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.miretra.parcoolprogression.event.DeadliftClientHandler;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DeadliftModel extends GeoModel<DeadliftBlockEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("parcoolprogression", "geo/barbell.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("parcoolprogression", "textures/block/barbell.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("parcoolprogression", "animations/deadlift.animation.json");

    @Override
    public ResourceLocation getModelResource(DeadliftBlockEntity animatable) { return MODEL; }

    @Override
    public ResourceLocation getTextureResource(DeadliftBlockEntity animatable) { return TEXTURE; }

    @Override
    public ResourceLocation getAnimationResource(DeadliftBlockEntity animatable) { return ANIMATION; }

    @Override
    public void setCustomAnimations(DeadliftBlockEntity animatable, long instanceId, AnimationState<DeadliftBlockEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        int weightLevel = animatable.getWeightLevel();

        // Plates stack up: level 2 shows plater1/platel1 and plater2/platel2, level 3 or more
        // shows all three pairs, and level 0 or below shows none.
        setBoneVisible("plater1", weightLevel >= 1);
        setBoneVisible("platel1", weightLevel >= 1);

        setBoneVisible("plater2", weightLevel >= 2);
        setBoneVisible("platel2", weightLevel >= 2);

        setBoneVisible("plater3", weightLevel >= 3);
        setBoneVisible("platel3", weightLevel >= 3);

        // Only the handle variant matching the current weight level is shown.
        setBoneVisible("tutamac1", weightLevel == 1);
        setBoneVisible("tutamac2", weightLevel == 2);
        // Any level from 3 up reuses tutamac3, so level 4 still shows one handle, while level 0 or
        // below hides every handle.
        setBoneVisible("tutamac3", weightLevel >= 3);

        CoreGeoBone barbell = this.getAnimationProcessor().getBone("barbell");

        // Without a barbell bone there is nothing to move, so the visibility changes above still
        // apply but positioning is skipped.
        if (barbell == null) return;

        // Both axes are reset while inactive, so a bar left mid-lift does not stay raised.
        if (!animatable.isActive()) {
            barbell.setPosY(0);
            barbell.setPosZ(0);
            return;
        }

        var player = animatable.getCurrentPlayer();
        float progress = animatable.getProgress();
        // The entity's raw progress is passed through the client handler together with the player
        // before it is turned into an offset.
        progress = DeadliftClientHandler.getBarProgress(player, progress);

        // Index 0 of the returned array goes to Y and index 1 goes to Z.
        float[] offset = DeadliftClientHandler.getBarOffset(progress);
        barbell.setPosY(offset[0]);
        barbell.setPosZ(offset[1]);
    }

    /**
     * Hiding is the inverse of the flag, and a bone id that the model does not contain is skipped
     * without error.
     */
    private void setBoneVisible(String id, boolean visible) {
        CoreGeoBone b = this.getAnimationProcessor().getBone(id);
        if (b != null) b.setHidden(!visible);
    }
}
