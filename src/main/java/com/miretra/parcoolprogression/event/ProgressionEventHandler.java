/*
 * Grants strength XP for block breaks and melee hits and agility XP for sprinting, each through
 * LevelUpNotifier.award on stats kept in a capability attached to every Player entity. Every award
 * only marks the player dirty; the end-of-tick player handler later sends one SyncStatsPacket
 * covering all changes since the last send. Stats are copied to the new player object on clone and
 * re-sent on login, respawn and dimension change, and login also sends the requirements table.
 * Static maps keyed by player UUID hold dirty flags and rate-limit timestamps, and they are
 * emptied on logout and on server stop.
 */
package com.miretra.parcoolprogression.event;

import com.miretra.parcoolprogression.block.entity.TrainingMachineBlockEntity;
import com.miretra.parcoolprogression.capability.ForgePlayerStats;
import com.miretra.parcoolprogression.capability.PlayerStatsProvider;
import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.item.DumbbellItem;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.SprintTracker;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncRequirementsPacket;
import com.miretra.parcoolprogression.networking.SyncStatsPacket;
import com.miretra.parcoolprogression.platform.forge.ForgeConfigHelper;
import com.miretra.parcoolprogression.util.LevelUpNotifier;
import com.miretra.parcoolprogression.util.TrainingSessions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "parcoolprogression")
public class ProgressionEventHandler {

    private static final ForgeConfigHelper configHelper = new ForgeConfigHelper();
    /**
     * A dirty player is synced only on ticks where f_19797_ is a multiple of 10, so awards landing
     * on ticks 13 and 17 both go out in one packet on tick 20.
     */
    private static final int SYNC_INTERVAL_TICKS = 10;
    /**
     * Holds UUIDs with stats changes not yet sent. It is filled by markDirty and drained by
     * onPlayerTick and onPlayerLoggedOut.
     */
    private static final Set<UUID> DIRTY = new HashSet<>();

    // Rate limiting: world tick of the last block-break award, per player.
    private static final Map<UUID, Long> LAST_BLOCK_XP_TICK = new HashMap<>();
    // Rate limiting: world tick of the last melee-hit award, per player, per target.
    private static final Map<UUID, Map<UUID, Long>> LAST_MELEE_XP_TICK = new HashMap<>();
    // Once a player's melee map reaches this size, expired entries are pruned.
    private static final int MELEE_MAP_PRUNE_SIZE = 32;

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players receive the stats capability, so the getCapability calls below find nothing
        // on other entities.
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("parcoolprogression", "player_stats"), new PlayerStatsProvider());
        }
    }

    /**
     * The player object is replaced on respawn; its stats move over to the new one.
     */
    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // The original's capabilities are invalidated before Clone fires, so without reviveCaps
        // the lookup below would come back empty and the stats would not carry over.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(oldStats ->
                event.getEntity().getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(newStats -> {
                    // The copy is a round trip through NBT, so the new stats hold exactly what
                    // saveNBTData writes and loadNBTData reads.
                    CompoundTag nbt = new CompoundTag();
                    oldStats.saveNBTData(nbt);
                    newStats.loadNBTData(nbt);
                }));
        // This invalidates the original's capabilities again once the copy is done.
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            sync(sp);
            // Requirements go out only at login, while stats are also re-sent later whenever they
            // change.
            NetworkHandler.sendToPlayer(new SyncRequirementsPacket(ProgressionLogic.table()), sp);
        }
    }

    /** The client gets a new player object on respawn and on a change of dimension; it needs the stats again. */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        sync(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        sync(event.getEntity());
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        int xp = ParCoolProgressionConfig.BLOCK_BREAK_STRENGTH_XP.get();
        // A configured XP of zero or less turns block-break awards off.
        if (xp <= 0) return;
        if (player.m_9236_().m_5776_()) return;
        if (player.m_7500_()) return; // no awards in creative

        BlockState state = event.getState();
        // instant-break or unbreakable blocks: no award
        if (state.m_60800_(player.m_9236_(), event.getPos()) <= 0.0F) return;

        long now = player.m_9236_().m_46467_();
        int cooldown = ParCoolProgressionConfig.BLOCK_BREAK_COOLDOWN_TICKS.get();
        Long last = LAST_BLOCK_XP_TICK.get(player.m_20148_());
        // The cooldown is per player, not per block. With cooldown 20 and a last award at tick
        // 100, a break at tick 115 gets nothing (15 < 20), and one at tick 120 is awarded. A
        // cooldown of zero or less removes the limit.
        if (cooldown > 0 && last != null && now - last < cooldown) return;
        // The timestamp is stored before the capability lookup, so the cooldown starts even if the
        // player has no stats.
        LAST_BLOCK_XP_TICK.put(player.m_20148_(), now);

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            LevelUpNotifier.award(player, stats, PlayerStats.Skill.STRENGTH, xp, configHelper.getXPPerLevel());
            markDirty(player);
        });
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        int xp = ParCoolProgressionConfig.MELEE_HIT_STRENGTH_XP.get();
        if (xp <= 0 || player.m_9236_().m_5776_()) return;
        if (player.m_7500_()) return; // no awards in creative

        Entity target = event.getTarget();
        // Only living targets count, and armor stands are excluded.
        if (!(target instanceof LivingEntity) || target instanceof ArmorStand) return;

        long now = player.m_9236_().m_46467_();
        int cooldown = ParCoolProgressionConfig.MELEE_HIT_COOLDOWN_TICKS.get();
        // Each target has its own cooldown, so hitting different mobs in turn awards every hit.
        // With cooldown zero or less nothing is recorded and every hit awards.
        if (cooldown > 0) {
            Map<UUID, Long> hits = LAST_MELEE_XP_TICK.computeIfAbsent(player.m_20148_(), id -> new HashMap<>());
            Long last = hits.get(target.m_20148_());
            if (last != null && now - last < cooldown) return;
            // Pruning runs only once the map holds 32 entries, and it drops only expired entries.
            // With cooldown 20 and now at 200, entries at tick 180 or earlier go. The map can
            // still grow past 32 if all its entries are recent.
            if (hits.size() >= MELEE_MAP_PRUNE_SIZE) {
                hits.values().removeIf(t -> now - t >= cooldown);
            }
            hits.put(target.m_20148_(), now);
        }

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            LevelUpNotifier.award(player, stats, PlayerStats.Skill.STRENGTH, xp, configHelper.getXPPerLevel());
            markDirty(player);
        });
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so this filter makes the handler run
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;

        Player player = event.player;
        ForgePlayerStats stats = player.getCapability(PlayerStatsProvider.PLAYER_STATS).orElse(null);
        if (stats == null) return;

        Vec3 now = player.m_20182_();
        // Only plain sprinting counts: not in creative, not riding, not gliding.
        boolean eligible = !player.m_7500_()
                && player.m_20142_()
                && !player.m_20159_()
                && !player.m_21255_();
        // The tracker is called every tick with the current X and Z, even when the player is not
        // eligible. In that case it gets the false flag, 1.0 blocks per XP and 0 XP.
        int xp = eligible
                ? SprintTracker.onTick(stats.sprintState(), now.f_82479_, now.f_82481_, true,
                    ParCoolProgressionConfig.SPRINT_BLOCKS_PER_XP.get(),
                    ParCoolProgressionConfig.SPRINT_AGILITY_XP.get())
                : SprintTracker.onTick(stats.sprintState(), now.f_82479_, now.f_82481_, false, 1.0, 0);

        if (xp > 0) {
            LevelUpNotifier.award(player, stats, PlayerStats.Skill.AGILITY, xp, configHelper.getXPPerLevel());
            markDirty(player);
        }

        // DIRTY.remove both checks and clears the flag. A player marked on an off tick stays
        // flagged until the next multiple of SYNC_INTERVAL_TICKS.
        if (player.f_19797_ % SYNC_INTERVAL_TICKS == 0 && DIRTY.remove(player.m_20148_())) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Any pending dirty change is dropped instead of sent, since the player is leaving. The
        // per-player entries are removed so the maps do not keep departed players.
        DIRTY.remove(event.getEntity().m_20148_());
        LAST_BLOCK_XP_TICK.remove(event.getEntity().m_20148_());
        LAST_MELEE_XP_TICK.remove(event.getEntity().m_20148_());
        DumbbellItem.clearState(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // These static maps outlive a single server run in the same JVM, so they are emptied here
        // to keep one world's cooldowns, sessions and flags out of the next.
        TrainingMachineBlockEntity.clearCooldowns();
        TrainingSessions.clear();
        DIRTY.clear();
        LAST_BLOCK_XP_TICK.clear();
        LAST_MELEE_XP_TICK.clear();
        DumbbellItem.clearAllState();
    }

    /**
     * This only queues a sync; the packet itself goes out from onPlayerTick.
     */
    private static void markDirty(Player player) {
        DIRTY.add(player.m_20148_());
    }

    /**
     * Non-ServerPlayer instances are ignored, and a player without the capability gets no packet.
     * The packet carries XP and level for both skills.
     */
    private static void sync(Player player) {
        if (player instanceof ServerPlayer sp) {
            sp.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
                NetworkHandler.sendToPlayer(new SyncStatsPacket(
                        stats.getStrengthXP(), stats.getStrengthLevel(),
                        stats.getAgilityXP(), stats.getAgilityLevel()
                ), sp);
            });
        }
    }
}
