/*
 * Defines a two-part exercise-machine block whose state carries a facing and a HEAD/FOOT part.
 * Only the FOOT part gets a block entity, an animated render shape and a server ticker, and each
 * of these delegates to DeadliftBlockEntity. Its shape is one strip defined for north and rotated
 * once, at class load, into a four-slot table indexed by facing. A right-click on either part
 * resolves to the foot position and checks occupancy, whether the player can train and whether
 * there is ground, then opens the weight settings screen on the client. Neighbour updates and
 * creative-mode breaking keep a head from outliving its foot.
 */
package com.miretra.parcoolprogression.block;

import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.miretra.parcoolprogression.block.entity.ModBlockEntities;
import com.miretra.parcoolprogression.block.entity.TrainingMachineBlockEntity;
import com.miretra.parcoolprogression.client.screen.DeadliftSettingsScreen;
import com.miretra.parcoolprogression.util.ColorUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * Станок станового сопротивления.
 */
public class DeadliftBlock extends BaseEntityBlock {

    /**
     * Both properties are shared vanilla ones, and PART reuses the bed's HEAD/FOOT enum to name
     * the two halves of the machine.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<BedPart> PART = BlockStateProperties.f_61391_;

    public DeadliftBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // The default state is a north-facing FOOT, and m_5573_ builds on m_49966_ starting from
        // it.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, BedPart.FOOT));
    }

    /**
     * Strip in pixel units for a north-facing block: full width, half height, and 6.5 pixels deep
     * from the north edge (z from 0 to 0.40625 in block units).
     */
    private static final VoxelShape SELECT_NORTH = Block.m_49796_(0, 0, 0, 16, 8, 6.5);
    /**
     * Indexed by the facing's m_122416_ value and filled once for each horizontal direction by the
     * static block below, so the shape methods only index it.
     */
    private static final VoxelShape[] SELECT = new VoxelShape[4];

    static {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            SELECT[d.m_122416_()] = rotateFromNorth(SELECT_NORTH, d);
        }
    }

    /**
     * Rotates by repeated quarter turns. Each pass maps every box of the current shape with x' = 1
     * - z and z' = x (block units) and unions the results into an empty shape. The count (index +
     * 2) % 4 gives 0 turns for north (index 2), 1 for east (3), 2 for south (0) and 3 for west
     * (1). Example: after one turn, the north strip z 0..0.40625 becomes x 0.59375..1, z 0..1,
     * along the east edge. The two-slot array lets the lambda reassign the accumulator, because
     * captured locals must be effectively final.
     */
    private static VoxelShape rotateFromNorth(VoxelShape shape, Direction facing) {
        int times = (facing.m_122416_() + 2) % 4;
        VoxelShape[] buffer = {shape, Shapes.m_83040_()};
        for (int i = 0; i < times; i++) {
            buffer[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) ->
                    buffer[1] = Shapes.m_83110_(buffer[1],
                            Shapes.m_83048_(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
            // The accumulated result becomes the input of the next turn, and a fresh empty shape
            // becomes the next accumulator.
            buffer[0] = buffer[1];
            buffer[1] = Shapes.m_83040_();
        }
        return buffer[0];
    }

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Both parts return the same cached strip, chosen only by facing.
        return SELECT[state.m_61143_(FACING).m_122416_()];
    }

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // This reads the same table as the method above, so the two shape queries always agree.
        return SELECT[state.m_61143_(FACING).m_122416_()];
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext ctx) {
        // Placement yields a FOOT that faces the context's horizontal direction.
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(PART, BedPart.FOOT);
    }

    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // Only a HEAD is validated here. When the update comes from the side where its foot lies
        // (opposite the facing), the head stays only if that neighbour is this block in the FOOT
        // part; otherwise it becomes air. A FOOT falls through to the default handling.
        if (state.m_61143_(PART) == BedPart.HEAD &&
            facing == getNeighbourDirection(BedPart.HEAD, state.m_61143_(FACING))) {
            return facingState.m_60713_(this) && facingState.m_61143_(PART) == BedPart.FOOT
                    ? state : Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, facing, facingState, level, pos, facingPos);
    }

    /**
     * A FOOT looks forward along its facing, and a HEAD looks backward. Example: a north-facing
     * head finds its foot one block south.
     */
    private static Direction getNeighbourDirection(BedPart part, Direction facing) {
        return part == BedPart.FOOT ? facing : facing.m_122424_();
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only on the server and only when player.m_7500_() holds: breaking a HEAD also replaces
        // the matching FOOT behind it with air and plays a level event there for the foot's state
        // id. The head's own break handling then runs through super.
        if (!level.f_46443_ && player.m_7500_()) {
            BedPart part = state.m_61143_(PART);
            if (part == BedPart.HEAD) {
                BlockPos footPos = pos.m_121945_(getNeighbourDirection(part, state.m_61143_(FACING)));
                BlockState footState = level.m_8055_(footPos);
                if (footState.m_60713_(this) && footState.m_61143_(PART) == BedPart.FOOT) {
                    level.m_7731_(footPos, Blocks.f_50016_.m_49966_(), 3 | 32);
                    level.m_5898_(player, 2001, footPos, Block.m_49956_(footState));
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART);
    }

    @Override
    @SuppressWarnings("deprecation")
    public RenderShape m_7514_(BlockState state) {
        // Only the foot is drawn, through its block entity renderer. The head is invisible and
        // serves only for shape and interaction.
        return state.m_61143_(PART) == BedPart.FOOT ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.INVISIBLE;
    }

    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The head has no block entity, so all machine state lives at the foot, and m_6227_
        // resolves any click to the foot position.
        return state.m_61143_(PART) == BedPart.FOOT ? new DeadliftBlockEntity(pos, state) : null;
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks happen only on the server and only for the foot. m_152132_ returns a ticker only
        // when the requested type is the registered deadlift type, and null otherwise.
        if (!level.f_46443_ && state.m_61143_(PART) == BedPart.FOOT) {
            return m_152132_(type, ModBlockEntities.DEADLIFT.get(),
                    (l, p, s, be) -> DeadliftBlockEntity.tick(l, p, s, be));
        }
        return null;
    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Off-hand use passes, so only a main-hand click reaches the machine.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        BedPart part = state.m_61143_(PART);
        // A HEAD resolves to the foot one block opposite its facing, where the block entity lives.
        BlockPos footPos = part == BedPart.FOOT ? pos
                : pos.m_121945_(state.m_61143_(FACING).m_122424_());

        BlockEntity be = level.m_7702_(footPos);
        if (be instanceof DeadliftBlockEntity deadlift) {
            // A running machine consumes the click on both sides. Only a player other than the
            // current one gets the occupied message, and only the server sends it. The current
            // player clicking again gets no message.
            if (deadlift.isActive()) {
                if (!level.f_46443_
                        && deadlift.getCurrentPlayer() != null
                        && !deadlift.getCurrentPlayer().equals(player.m_20148_())) {
                    player.m_5661_(ColorUtils.tr("message.parcoolprogression.deadlift.occupied",
                            ColorUtils.RED), true);
                }
                return InteractionResult.CONSUME;
            }

            // The training check and then the ground check follow. Each failure is reported by the
            // server and consumed on both sides, so the screen opens only when the machine is idle
            // and both checks pass.
            if (!TrainingMachineBlockEntity.canTrain(player)) {
                if (!level.f_46443_) {
                    player.m_5661_(ColorUtils.tr("message.parcoolprogression.cant_train_now",
                            ColorUtils.RED), true);
                }
                return InteractionResult.CONSUME;
            }

            if (!deadlift.hasGround()) {
                if (!level.f_46443_) {
                    player.m_5661_(ColorUtils.tr("message.parcoolprogression.no_ground",
                            ColorUtils.RED), true);
                }
                return InteractionResult.CONSUME;
            }

            // unsafeRunWhenOn runs the supplier only on the client distribution, so the screen
            // class is used only there. The weight level is read into a local before the deferred
            // lambda.
            if (level.f_46443_) {
                int weightLevel = deadlift.getWeightLevel();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        DeadliftSettingsScreen.open(footPos, weightLevel));
            }
            // m_19078_ gives SUCCESS on the client and CONSUME on the server.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // If the foot position holds any other block entity, or none, the click passes on.
        return InteractionResult.PASS;
    }
}
