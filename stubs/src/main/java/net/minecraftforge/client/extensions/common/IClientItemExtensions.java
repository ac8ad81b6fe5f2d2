// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions: client-side item hooks an
// Item hands out through Item.initializeClient; getCustomRenderer is the item's own renderer (null = none).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /**
     * Null in this stub; Forge's default returns the game's item block-entity renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
