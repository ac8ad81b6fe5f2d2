// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (with Forge's IForgeBlockEntity defaults
// handleUpdateTag and getRenderBoundingBox): extra data at a block position, saved and loaded as NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level */
    @Nullable
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    /** remove */
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    /** setLevel(level) */
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    /** getBlockPos() */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** getBlockState() */
    public BlockState m_58900_() {
        return blockState;
    }

    /** setBlockState(state): the level keeps it current when the state at this position changes. */
    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    /** getType() */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** load(tag) */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional(tag) */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithoutMetadata(): the block entity's own data. */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** setChanged(): marks the data for saving; the stand-in does not save levels, so nothing follows. */
    public void m_6596_() {
    }

    /** getUpdateTag(): what a client copy gets; empty by default. */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket(): none by default. */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** Forge IForgeBlockEntity.handleUpdateTag: a client copy takes the update tag. */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    /** Forge IForgeBlockEntity.getRenderBoundingBox: the block's own cell. */
    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_);
    }

    /** isRemoved() */
    public boolean m_58901_() {
        return f_58859_;
    }

    /** setRemoved() */
    public void m_7651_() {
        this.f_58859_ = true;
    }

    /** clearRemoved() */
    public void m_6339_() {
        this.f_58859_ = false;
    }
}
