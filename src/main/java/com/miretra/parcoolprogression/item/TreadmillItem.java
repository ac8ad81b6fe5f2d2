package com.miretra.parcoolprogression.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Treadmill block item; the block places its second half itself.
 */
public class TreadmillItem extends BlockItem {

    /**
     * Adds nothing to BlockItem; the block places both halves.
     */
    public TreadmillItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
