/*
 * Defines a two-block treadmill. The FOOT half holds the block entity, the animated rendering and
 * the server ticker, while the HEAD half, one block ahead along the facing, carries the railing
 * shape. Placement checks that the head cell is replaceable and inside the world border, and the
 * server places the head once the foot lands. Each half turns to air when its partner disappears,
 * and creative breaking of the head also clears the foot. A main-hand click on either half
 * resolves to the foot's TreadmillBlockEntity, runs occupancy, training and ground checks, and
 * opens the speed and incline screen on the client.
 */
package com.miretra.parcoolprogression.block;

import com.miretra.parcoolprogression.block.entity.ModBlockEntities;
import com.miretra.parcoolprogression.block.entity.TrainingMachineBlockEntity;
import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;
import com.miretra.parcoolprogression.client.screen.TreadmillSettingsScreen;
import com.miretra.parcoolprogression.util.ColorUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
 * Двухблочное «плоское» основание беговой дорожки.
 */
public class TreadmillBlock extends BaseEntityBlock {

    /**
     * One pixel as a fraction of a block. SLAB multiplies it by 16 to get its height in pixel
     * units (0.0625 × 16 = 1).
     */
    public static final double SURFACE_HEIGHT = 0.0625; // 1 пиксель

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<BedPart> PART = BlockStateProperties.f_61391_;

    public TreadmillBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, BedPart.FOOT));
    }

    /* ---------------------------- Shapes ---------------------------- */

    /** Слэб 16×1×16 для нижней части (FOOT) */
    private static final VoxelShape SLAB = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0 * SURFACE_HEIGHT, 16.0);

    /* Форма HEAD-половины для NORTH: плита, поручень и две стойки. */
    private static final VoxelShape HEAD_NORTH = Shapes.m_83124_(
            SLAB, // база основная
            Block.m_49796_(0, 15, 0, 16, 16, 3),  // поручни (15-16 высота!)
            Block.m_49796_(0, 0, 3, 1, 16, 4.05), // левая стойка (0-16 высота!)
            Block.m_49796_(15, 0, 3, 16, 16, 4.05)// правая стойка (0-16 высота!)
    );

    // Кеш рассчитанных форм по горизонтальным направлениям
    private static final VoxelShape[] HEAD_SHAPES = new VoxelShape[4];
    static {
        // HEAD_NORTH is rotated once for each horizontal direction, indexed by m_122416_, so the
        // shape methods only index the array.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            HEAD_SHAPES[d.m_122416_()] = rotateFromNorth(HEAD_NORTH, d);
        }
    }

    /** Повернуть VoxelShape, рассчитанный для NORTH, в указанную сторону. */
    private static VoxelShape rotateFromNorth(VoxelShape shape, Direction facing) {
        // Uses (index + 2) % 4 quarter turns, so north needs none. Each turn maps every box with
        // x' = 1 - z and z' = x in block units and unions the results. Example for east (one
        // turn): the rail z 0..0.1875 becomes x 0.8125..1, z 0..1, and the left post x 0..0.0625,
        // z 0.1875..0.253125 becomes x 0.746875..0.8125, z 0..0.0625.
        int times = (facing.m_122416_() + 2) % 4;
        VoxelShape[] buffer = new VoxelShape[] { shape, Shapes.m_83040_() };
        for (int i = 0; i < times; i++) {
            buffer[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) ->
                    buffer[1] = Shapes.m_83110_(buffer[1],
                            Shapes.m_83048_(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
            // The turned shape feeds the next pass, and an empty shape starts the next
            // accumulation.
            buffer[0] = buffer[1];
            buffer[1] = Shapes.m_83040_();
        }
        return buffer[0];
    }

    /* ---------------------------- Shapes overrides ---------------------------- */

    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The HEAD gets the full rotated plate, rail and posts, and the FOOT gets only the
        // one-pixel slab.
        if (state.m_61143_(PART) == BedPart.HEAD) {
            return HEAD_SHAPES[state.m_61143_(FACING).m_122416_()];
        }
        return SLAB;
    }

    /**
     * Unlike m_5940_, this never returns the rail or posts, so those appear only in the other
     * shape.
     */
    @Override
    @SuppressWarnings("deprecation")
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Оба сегмента — плоская плита
        return SLAB;
    }

    /* ---------------------------- Placement & neighbour logic ---------------------------- */

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        // Returns null, refusing placement, unless the cell one block ahead in the context's
        // horizontal direction can be replaced by this placement and lies within the world border.
        // The returned state is the default FOOT with that facing.
        Direction direction = context.m_8125_();
        BlockPos pos = context.m_8083_();
        BlockPos headPos = pos.m_121945_(direction);
        Level level = context.m_43725_();
        return level.m_8055_(headPos).m_60629_(context)
               && level.m_6857_().m_61937_(headPos)
               ? m_49966_().m_61124_(FACING, direction)
               : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack itemStack) {
        // On the server, once the foot is set, the HEAD is written one block ahead with the same
        // facing, and updates are then sent around the foot. The head has to exist before a shape
        // update reaches the foot from that side, because m_7417_ turns a foot with no partner
        // ahead into air.
        super.m_6402_(level, pos, state, placer, itemStack);
        if (!level.f_46443_) {
            BlockPos headPos = pos.m_121945_(state.m_61143_(FACING));
            level.m_7731_(headPos, state.m_61124_(PART, BedPart.HEAD), 3);
            level.m_6289_(pos, Blocks.f_50016_);
            state.m_60701_(level, pos, 3);
        }
    }

    /** При взаимодействии соседних блоков поддерживаем валидность двухблочной структуры. */
    @Override
    @SuppressWarnings("deprecation")
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        // Both halves are checked. When the update comes from the partner's side (forward for
        // FOOT, backward for HEAD), the half survives only if that neighbour is this block with
        // the other part; otherwise it becomes air. Example: when the head of a north-facing
        // treadmill becomes air, the foot gets an update from the north, sees no partner and turns
        // to air.
        if (facing == getNeighbourDirection(state.m_61143_(PART), state.m_61143_(FACING))) {
            return facingState.m_60713_(this) && facingState.m_61143_(PART) != state.m_61143_(PART)
                    ? state
                    : Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
    }

    private static Direction getNeighbourDirection(BedPart part, Direction facing) {
        // Example: a foot facing east finds its head at x+1, and that head looks west, back to the
        // foot.
        return part == BedPart.FOOT
               ? facing
               : facing.m_122424_();
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // On the server and for a player passing m_7500_(), breaking the HEAD directly replaces
        // the FOOT behind it with air and plays a level event for the foot's state id. The head's
        // own break handling follows through super.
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

    /** Анимированный рендер используем только для FOOT-половины. */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return state.m_61143_(PART) == BedPart.FOOT ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.INVISIBLE;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the foot carries a TreadmillBlockEntity, so speed, incline and the current player
        // are all read through the foot position.
        return state.m_61143_(PART) == BedPart.FOOT
                ? new TreadmillBlockEntity(pos, state)
                : null;
    }

    /**
     * Ticker создаётся только для FOOT-части на сервере.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T>
    m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (!level.f_46443_ && state.m_61143_(PART) == BedPart.FOOT) {
            // m_152132_ yields the ticker only when the requested type is the registered treadmill
            // type; any other type gets null.
            return m_152132_(type, ModBlockEntities.TREADMILL.get(),
                    (l, p, s, be) -> TreadmillBlockEntity.tick(l, p, s, be));
        }
        return null;
    }

    /* ---------------------------- Interaction ---------------------------- */

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Off-hand use passes, so only a main-hand click reaches the machine.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        BedPart part = state.m_61143_(PART);
        BlockPos footPos;
        // A HEAD reaches its foot one block opposite its facing.
        if (part == BedPart.FOOT) {
            footPos = pos;
        } else {
            var facing = state.m_61143_(FACING);
            footPos = pos.m_121945_(facing.m_122424_());
        }

        var blockEntity = level.m_7702_(footPos);
        if (blockEntity instanceof TreadmillBlockEntity treadmill) {
            // While the treadmill is active, the click is consumed on both sides. The current
            // player clicking again gets no message.
            if (treadmill.isActive()) {
                // Дорожка занята другим игроком
                if (!level.f_46443_ && treadmill.getCurrentPlayer() != null &&
                        !treadmill.getCurrentPlayer().equals(player.m_20148_())) {
                    player.m_5661_(ColorUtils.tr("message.parcoolprogression.treadmill.occupied", ColorUtils.RED), true);
                }
                return InteractionResult.CONSUME;
            }

            // A failed training check or ground check likewise consumes the click with a
            // server-side message, so the settings screen opens only when the treadmill is idle
            // and both checks pass.
            if (!TrainingMachineBlockEntity.canTrain(player)) {
                if (!level.f_46443_) {
                    player.m_5661_(ColorUtils.tr("message.parcoolprogression.cant_train_now", ColorUtils.RED), true);
                }
                return InteractionResult.CONSUME;
            }

            if (!treadmill.hasGround()) {
                if (!level.f_46443_) {
                    player.m_5661_(ColorUtils.tr("message.parcoolprogression.no_ground", ColorUtils.RED), true);
                }
                return InteractionResult.CONSUME;
            }

            // Открываем экран настроек на клиенте
            if (level.f_46443_) {
                // Speed and incline are read into locals on the client and passed to the screen,
                // which DistExecutor opens only on the client distribution.
                int speed = treadmill.getSpeed();
                int incline = treadmill.getIncline();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> TreadmillSettingsScreen.open(footPos, speed, incline)
                );
            }
            // SUCCESS on the client, CONSUME on the server.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // If no treadmill entity is at the foot position, the click passes on.
        return InteractionResult.PASS;
    }
}
