/*
 * Checks in a booted game host that a player who starts the treadmill is hidden from Epic Fight
 * player rendering and is not kept in battle mode. Two helpers post Epic Fight events for a player
 * on the Forge bus. rendered reads the event's render flag after the post. sustained is true when
 * no listener cancelled the event, because post returns true on cancellation.
 */
package com.miretra.parcoolprogression.client.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.item.ModItems;
import host.Actions;
import host.ClientActions;
import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.client.forgeevent.RenderEpicFightPlayerEvent;
import yesman.epicfight.api.forgeevent.BattleModeSustainableEvent;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

class EpicFightCompatTest {
    static boolean rendered(Player player) {
        RenderEpicFightPlayerEvent event = new RenderEpicFightPlayerEvent(new PlayerPatch<>(player));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getShouldRender();
    }

    static boolean sustained(Player player) {
        return !MinecraftForge.EVENT_BUS.post(new BattleModeSustainableEvent(new PlayerPatch<>(player)));
    }

    @Test
    void playerOnTreadmillIsNotRenderedNorKeptInBattleMode() {
        // Each test boots its own host, and the finally block stops it even when an assertion
        // fails.
        Host host = TestGame.boot();
        try {
            ServerPlayer p = host.join("Runner");
            ServerPlayer other = host.join("Walker");
            Player local = host.client().f_91074_;
            BlockPos foot = new BlockPos(0, 64, 2);
            // The loop prepares foot and its southern neighbour through the level before the
            // treadmill item is placed.
            for (BlockPos pos : new BlockPos[]{foot, foot.m_121945_(Direction.SOUTH)})
                host.level().m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
            Actions.placeBlock(p, foot.m_7495_(), Direction.UP, new ItemStack(ModItems.TREADMILL.get()));
            Actions.hold(p, ItemStack.f_41583_);
            // With empty hands and no run started, neither event affects the local player; this is
            // the baseline for the assertions below.
            assertTrue(rendered(local) && sustained(local));

            // Using the block leads to a client screen whose Start button begins the run, and the
            // tick lets the result reach the client.
            Actions.useBlock(p, foot);
            ClientActions.pressButton("Start");
            host.tick();
            // Only the local client player's patch changes: the server player p stays sustained
            // and the other player is still rendered.
            assertFalse(rendered(local));
            assertFalse(sustained(local));
            assertTrue(sustained(p), "a server-side patch is left alone");
            assertTrue(rendered(other));
        } finally {
            host.stop();
        }
    }
}
