// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: a block's overridable behaviour
// (shapes, use, neighbour updates, removal) with plain defaults, its Properties, and BlockStateBase, through which
// callers reach that behaviour on a state.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    /** properties */
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    /** properties() */
    public Properties m_60439_() {
        return f_60439_;
    }

    /** use(state, level, pos, player, hand, hit) */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** updateShape(state, direction, neighbourState, level, pos, neighbourPos): the state after a neighbour changed. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    /** neighborChanged(state, level, pos, block, fromPos, isMoving): nothing by default. */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
    }

    /** onRemove(state, level, pos, newState, isMoving): drops the block entity when the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    /** getShape(state, level, pos, context): the full block by default. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape(state, level, pos, context): the outline, or nothing for blocks without collision. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60439_.hasCollision ? state.m_60808_(level, pos) : Shapes.m_83040_();
    }

    /** getRenderShape(state) */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** canBeReplaced(state, context): replaceable blocks (air) can be placed into. */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // The placement context is ignored here; Minecraft also refuses when the item being placed
        // is this block's own item.
        return f_60439_.replaceable;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean forceSolidOn;
        boolean replaceable;
        boolean isAir;

        /** of() */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength(both) */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** sound(type) */
        public Properties m_60918_(SoundType soundType) {
            // The sound type is ignored here; Minecraft stores it for the block.
            return this;
        }

        /** noOcclusion() */
        public Properties m_60955_() {
            // Does nothing here; Minecraft marks the block as not occluding.
            return this;
        }

        /** noCollission() */
        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }

        /** forceSolidOn() */
        public Properties m_280606_() {
            this.forceSolidOn = true;
            return this;
        }

        /** requiresCorrectToolForDrops() */
        public Properties m_60999_() {
            // Does nothing here; Minecraft makes the block drop items only when mined with the
            // correct tool.
            return this;
        }

        /** replaceable() */
        public Properties m_280170_() {
            this.replaceable = true;
            return this;
        }

        /** air() */
        public Properties m_222994_() {
            this.isAir = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        private BlockState self() {
            return (BlockState) this;
        }

        /** getBlock() */
        public Block m_60734_() {
            return f_61112_;
        }

        /** is(block) */
        public boolean m_60713_(Block block) {
            return f_61112_ == block;
        }

        /** isAir() */
        public boolean m_60795_() {
            return f_61112_.m_60439_().isAir;
        }

        /** hasBlockEntity() */
        public boolean m_155947_() {
            return f_61112_ instanceof EntityBlock;
        }

        /** getDestroySpeed(level, pos): the block's hardness. */
        public float m_60800_(BlockGetter level, BlockPos pos) {
            return f_61112_.m_60439_().destroyTime;
        }

        /** canBeReplaced(context) */
        public boolean m_60629_(BlockPlaceContext context) {
            return f_61112_.m_6864_(self(), context);
        }

        /** getShape(level, pos) */
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60651_(level, pos, CollisionContext.m_82749_());
        }

        /** getShape(level, pos, context) */
        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5940_(self(), level, pos, context);
        }

        /** getCollisionShape(level, pos) */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return m_60742_(level, pos, CollisionContext.m_82749_());
        }

        /** getCollisionShape(level, pos, context) */
        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return f_61112_.m_5939_(self(), level, pos, context);
        }

        /** use(level, player, hand, hit) */
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(self(), level, hit.m_82425_(), player, hand, hit);
        }

        /** updateShape(direction, neighbourState, level, pos, neighbourPos) */
        public BlockState m_60728_(Direction direction, BlockState neighbourState, LevelAccessor level, BlockPos pos,
                                   BlockPos neighbourPos) {
            return f_61112_.m_7417_(self(), direction, neighbourState, level, pos, neighbourPos);
        }

        /** onRemove(level, pos, newState, isMoving) */
        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
            f_61112_.m_6810_(self(), level, pos, newState, isMoving);
        }

        /** neighborChanged(level, pos, block, fromPos, isMoving) */
        public void m_60690_(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
            f_61112_.m_6861_(self(), level, pos, block, fromPos, isMoving);
        }

        /** updateNeighbourShapes(level, pos, flags) */
        public final void m_60701_(LevelAccessor level, BlockPos pos, int flags) {
            m_60705_(level, pos, flags, 512);
        }

        /**
         * updateNeighbourShapes(level, pos, flags, recursionLeft): each neighbour, in the game's order, recomputes its
         * state against this one; a neighbour that becomes air is destroyed (server side), another change is set.
         */
        public final void m_60705_(LevelAccessor level, BlockPos pos, int flags, int recursionLeft) {
            for (Direction d : UPDATE_SHAPE_ORDER) {
                BlockPos neighbourPos = pos.m_121945_(d);
                BlockState neighbour = level.m_8055_(neighbourPos);
                BlockState updated = neighbour.m_60728_(d.m_122424_(), self(), level, neighbourPos, pos);
                if (updated != neighbour) {
                    if (updated.m_60795_()) {
                        if (!level.m_5776_()) level.m_7740_(neighbourPos, (flags & 32) == 0, null, recursionLeft);
                    } else {
                        level.m_6933_(neighbourPos, updated, flags & -33, recursionLeft);
                    }
                }
            }
        }

        private static final Direction[] UPDATE_SHAPE_ORDER = {
                Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};
    }
}
