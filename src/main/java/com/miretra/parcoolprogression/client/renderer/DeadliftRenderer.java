/*
 * Renders deadlift block entities through GeckoLib, with each renderer built around its own new
 * DeadliftModel, which handles the plate and bar changes.
 */
package com.miretra.parcoolprogression.client.renderer;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.miretra.parcoolprogression.client.model.DeadliftModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class DeadliftRenderer extends GeoBlockRenderer<DeadliftBlockEntity> {

    public DeadliftRenderer(BlockEntityRendererProvider.Context context) {
        super(new DeadliftModel());
    }
}
