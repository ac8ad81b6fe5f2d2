// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and the host use.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    /** AIR: no shape, replaceable. */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_().m_280170_()) {
        // This AIR is an anonymous Block subclass, not an AirBlock as in the game.
        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return Shapes.m_83040_();
        }

        @Override
        public String toString() {
            return "Block{minecraft:air}";
        }
    };

    /** STONE: hardness 1.5, resistance 6. */
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_()
            .m_60999_().m_60913_(1.5F, 6.0F)) {
        @Override
        public String toString() {
            return "Block{minecraft:stone}";
        }
    };

    private Blocks() {
    }
}
