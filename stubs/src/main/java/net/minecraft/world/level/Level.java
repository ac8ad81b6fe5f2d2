// Stand-in for Minecraft's net.minecraft.world.level.Level: block states by position (air elsewhere), block entities made
// by the blocks and ticked through their tickers, neighbour shape updates as the game does them, game time, a seeded
// random, a world border, the entities in it, and lists of the sounds, level events and particles it produced.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    /** Lowest and one above the highest block y, as in the overworld. */
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    /** random */
    public final RandomSource f_46441_;
    /** isClientSide */
    public final boolean f_46443_;

    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    protected final List<Entity> entities = new ArrayList<>();

    /** What the level produced, in order, for tests and the host to read. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();
    public final List<SpawnedParticles> particles = new ArrayList<>();

    /** Host hook: told of every block change sent to clients (flag 2), e.g. to mirror it into the client level. */
    @Nullable
    public BiConsumer<BlockPos, BlockState> blockUpdateListener;

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                              SoundSource source, float volume, float pitch) {
    }

    public record LevelEventRecord(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    public record SpawnedParticles(ParticleOptions type, double x, double y, double z, int count,
                                   double xDist, double yDist, double zDist, double speed) {
    }

    protected Level(boolean isClientSide, long seed) {
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    // ---------------------------------------------------------------- time and ticking

    /** getGameTime() */
    public long m_46467_() {
        return gameTime;
    }

    /** Host: one game tick of this level: the game time advances, then every block entity ticks. */
    public void tick() {
        gameTime++;
        m_46463_();
        entities.removeIf(Entity::m_213877_);
    }

    /** tickBlockEntities(): each block entity ticks through its block's getTicker, if it gives one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_46463_() {
        // The ticker is asked of the block on every pass here, whereas the game binds it once when
        // the block entity is added.
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.m_58901_()) continue;
            BlockPos pos = be.m_58899_();
            BlockState state = m_8055_(pos);
            if (state.m_60734_() instanceof EntityBlock block && be.m_58903_().m_155262_(state)) {
                BlockEntityTicker ticker = block.m_142354_(this, state, (BlockEntityType) be.m_58903_());
                if (ticker != null) ticker.m_155252_(this, pos, state, be);
            }
        }
    }

    // ---------------------------------------------------------------- blocks

    /** isClientSide() */
    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /** isOutsideBuildHeight(pos) */
    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Outside the build height this gives plain air, where the game gives void air.
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.m_58901_() ? null : be;
    }

    /** Every non-air block state of the level by position (host view, a copy). */
    public Map<BlockPos, BlockState> blockStates() {
        return new HashMap<>(blocks);
    }

    /** All block entities of the level (host view). */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return m_6933_(pos, state, flags, 512);
    }

    /**
     * setBlock with recursion limit. Stores the state, lets the old state's onRemove drop its block entity when the
     * block changes, makes the new block's entity, sends the change to clients (flag 2), tells neighbours (flag 1) and,
     * unless flag 16 is given, runs the neighbours' updateShape.
     */
    @Override
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);

        boolean moving = (flags & 64) != 0;
        if (!f_46443_) {
            old.m_60753_(this, pos, state, moving);
        } else if (old.m_155947_() && !state.m_60713_(old.m_60734_())) {
            m_46747_(pos);
        }
        // The new state's onPlace is never called here, unlike in the game on the server.
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || be.m_58901_()) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) m_151523_(be);
            } else {
                be.m_155250_(state);
            }
        }

        if ((flags & 2) != 0 && (!f_46443_ || (flags & 4) == 0)) {
            m_7260_(pos, old, state, flags);
        }
        // Unlike the game, this also runs on the client and never updates comparator outputs.
        if ((flags & 1) != 0) {
            m_6289_(pos, old.m_60734_());
        }
        // Only the direct neighbours' shapes update here; the game also runs the indirect
        // neighbour shape updates of the old and new state.
        if ((flags & 16) == 0 && recursionLeft > 0) {
            state.m_60705_(this, pos, flags & -34, recursionLeft - 1);
        }
        return true;
    }

    /** setBlockEntity(be): puts it at its position in this level, replacing (and removing) any other. */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        BlockEntity previous = blockEntities.get(pos);
        if (previous != null && previous != be) previous.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
        // The game refuses a block entity whose position's state has none; this stub stores it
        // anyway.
        blockEntities.put(pos, be);
    }

    /** removeBlockEntity(pos) */
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    /**
     * destroyBlock(pos, dropBlock, entity, recursionLeft): plays the break effect, drops the block's loot when asked
     * (Block.dropResources) and sets air.
     */
    @Override
    public boolean m_7740_(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (dropBlock) Block.m_49950_(state, this, pos);
        return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, recursionLeft);
    }

    /** sendBlockUpdated(pos, old, new, flags): hands the change to the host's listener. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (blockUpdateListener != null) blockUpdateListener.accept(pos, newState);
    }

    /** blockUpdated(pos, block) = updateNeighborsAt: every neighbour's neighborChanged. */
    @Override
    public void m_6289_(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(d);
            m_8055_(neighbour).m_60690_(this, neighbour, block, pos, false);
        }
    }

    /** getChunkAt(pos) */
    public LevelChunk m_46745_(BlockPos pos) {
        return chunks.computeIfAbsent(new ChunkPos(pos), c -> new LevelChunk(this, c));
    }

    /** hasChunkAt(pos): every chunk of the stand-in world is loaded. */
    public boolean m_46805_(BlockPos pos) {
        return true;
    }

    /** isLoaded(pos): inside the build height and in a loaded chunk. */
    public boolean m_46749_(BlockPos pos) {
        return !m_151570_(pos) && m_46805_(pos);
    }

    /** getWorldBorder() */
    public WorldBorder m_6857_() {
        return worldBorder;
    }

    // ---------------------------------------------------------------- sounds, events, particles

    /** playSound(except, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEventRecord(player, type, pos, data));
    }

    /** levelEvent(type, pos, data) */
    public void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    // ---------------------------------------------------------------- entities

    /** addFreshEntity(entity) */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** The entities in this level that are not removed (host view). */
    public List<Entity> entities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.m_213877_()) out.add(e);
        return out;
    }

    /** players() */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** getPlayerByUUID(uuid) */
    @Nullable
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }
}
