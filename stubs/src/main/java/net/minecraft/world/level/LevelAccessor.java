// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (with the LevelReader/LevelWriter members the callers use): read and write blocks of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface LevelAccessor extends BlockGetter {
    /** isClientSide() */
    boolean m_5776_();

    /** setBlock(pos, state, flags): 1 neighbours, 2 clients, 16 no shape updates, 32 no drops. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** setBlock(pos, state, flags, recursionLeft) */
    boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft);

    /** destroyBlock(pos, dropBlock, entity, recursionLeft) */
    boolean m_7740_(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft);

    /** levelEvent(player, type, pos, data) */
    void m_5898_(@Nullable Player player, int type, BlockPos pos, int data);

    /** blockUpdated(pos, block): tells the neighbours a block changed. */
    void m_6289_(BlockPos pos, Block block);
}
