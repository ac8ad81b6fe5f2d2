/*
 * Gives GeckoLib fixed geometry, texture and animation locations for the treadmill block entity,
 * with no per-frame bone changes.
 */
package com.miretra.parcoolprogression.client.model;

import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TreadmillModel extends GeoModel<TreadmillBlockEntity> {

    /**
     * All three locations are built once and returned for every treadmill instance, whatever its
     * state.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("parcoolprogression", "geo/treadmill.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("parcoolprogression", "textures/block/treadmill.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("parcoolprogression", "animations/treadmill.animation.json");

    @Override
    public ResourceLocation getModelResource(TreadmillBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(TreadmillBlockEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(TreadmillBlockEntity animatable) {
        return ANIMATION;
    }
}
