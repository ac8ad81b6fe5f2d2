// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult: where a look or click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Direction direction;
    private final BlockPos blockPos;

    /**
     * Drops location and inside, unlike Minecraft.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this.direction = direction;
        this.blockPos = blockPos;
    }

    /** getBlockPos() */
    public BlockPos m_82425_() { return blockPos; }

    /** getDirection(): the face that was hit. */
    public Direction m_82434_() { return direction; }
}
