/*
 * Renders treadmill block entities through GeckoLib, with each renderer built around its own new
 * TreadmillModel that supplies its asset locations.
 */
package com.miretra.parcoolprogression.client.renderer;

import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;
import com.miretra.parcoolprogression.client.model.TreadmillModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class TreadmillRenderer extends GeoBlockRenderer<TreadmillBlockEntity> {

    public TreadmillRenderer(BlockEntityRendererProvider.Context context) {
        super(new TreadmillModel());
    }
}
