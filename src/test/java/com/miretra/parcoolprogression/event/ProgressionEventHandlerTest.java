/*
 * Checks which player activities grant Strength and Agility XP on the server, and that the
 * client's copy of the stats follows. Each test boots a fresh host with one player and ticks once
 * before acting. stats reads the stored PlayerStats of either the server player or the client
 * player.
 */
package com.miretra.parcoolprogression.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.platform.forge.ForgeStatsStorage;
import host.Actions;
import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProgressionEventHandlerTest {
    private Host host;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        host = TestGame.boot();
        player = host.join("Steve");
        host.tick();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private static PlayerStats stats(Player p) {
        return ForgeStatsStorage.getStatsFromPlayer(p).orElseThrow();
    }

    /**
     * Uses one fixed position so repeated calls act on the same spot, and returns what
     * Actions.breakBlock reports.
     */
    private boolean breakStone() {
        BlockPos pos = new BlockPos(3, 64, 0);
        host.level().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        return Actions.breakBlock(player, pos);
    }

    @Test
    void breakingStoneGivesStrengthOncePerCooldownAndTheClientFollows() {
        // Two breaks in a row give only 1 XP because of the cooldown. After 10 ticks the client
        // shows the same value, and a third break adds another point.
        breakStone();
        breakStone();
        host.tick(10);
        assertEquals(1, stats(player).getStrengthXP());
        assertEquals(1, stats(host.client().f_91074_).getStrengthXP());
        breakStone();
        assertEquals(2, stats(player).getStrengthXP());
    }

    @Test
    void instantBlocksAndCreativeBreaksGiveNothing() {
        BlockPos pos = new BlockPos(3, 64, 0);
        // The first block is the instant-break case, which gives no XP; a creative break of stone
        // gives none either.
        host.level().m_7731_(pos, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_(), 3);
        Actions.breakBlock(player, pos);
        Actions.setCreative(player, true);
        breakStone();
        assertEquals(0, stats(player).getStrengthXP());
    }

    @Test
    void hittingMobsGivesStrengthPerTargetButNotArmorStands() {
        // Each mob hit gives 2 XP, once per target within the cooldown: the second hit on the same
        // pig and the armor stand add nothing (total 2), a new pig adds 2 (4), and the first pig
        // after 10 ticks adds 2 more (6).
        Pig pig = new Pig(host.level());
        Actions.attack(player, pig);
        Actions.attack(player, pig);
        Actions.attack(player, new ArmorStand(host.level()));
        assertEquals(2, stats(player).getStrengthXP());
        Actions.attack(player, new Pig(host.level()));
        host.tick(10);
        Actions.attack(player, pig);
        assertEquals(6, stats(player).getStrengthXP());
    }

    @Test
    void sprinting25BlocksGives2AgilityXp() {
        // 25 one-block sprinting steps give 2 Agility XP, and the extra ticks let the client copy
        // catch up.
        for (int i = 0; i < 25; i++) {
            Actions.sprint(player, 1, 0, true);
            host.tick();
        }
        host.tick(10);
        assertEquals(2, stats(player).getAgilityXP());
        assertEquals(2, stats(host.client().f_91074_).getAgilityXP());
    }

    @Test
    void walkingAndTeleportStepsGiveNoAgility() {
        // Steps with the sprint flag off give nothing, and sprinting steps of 5 blocks count as
        // teleports rather than movement, so Agility stays at 0.
        for (int i = 0; i < 25; i++) {
            Actions.sprint(player, 1, 0, false);
            host.tick();
        }
        for (int i = 0; i < 5; i++) {
            Actions.sprint(player, 5, 0, true);
            host.tick();
        }
        assertEquals(0, stats(player).getAgilityXP());
    }
}
