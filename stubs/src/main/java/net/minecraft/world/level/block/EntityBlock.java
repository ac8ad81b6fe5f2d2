// Stand-in for Minecraft's net.minecraft.world.level.block.EntityBlock: a block that makes a block entity and may tick it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface EntityBlock {
    /** newBlockEntity(pos, state) */
    @Nullable
    BlockEntity m_142194_(BlockPos pos, BlockState state);

    /** getTicker(level, state, type): null means the block entity does not tick. */
    @Nullable
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }
}
