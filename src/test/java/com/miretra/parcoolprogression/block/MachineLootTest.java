/*
 * Checks that the treadmill and the deadlift drop their item when broken in survival but not in
 * creative. Each round places a treadmill, breaks its head half and confirms the foot went with
 * it, then places and breaks a deadlift on the same spot.
 */
package com.miretra.parcoolprogression.block;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.item.ModItems;
import host.Actions;
import host.Host;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MachineLootTest {
    @Test
    void brokenMachineDropsItsItemInSurvivalOnly() {
        Host host = TestGame.boot();
        try {
            ServerPlayer p = host.join("Miner");
            BlockPos foot = new BlockPos(0, 64, 2), head = foot.m_121945_(Direction.SOUTH);
            // Both halves need stone beneath them, since the treadmill spans foot and head.
            for (BlockPos pos : List.of(foot, head)) host.level().m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
            for (boolean creative : new boolean[]{false, true}) {
                p.setCreative(creative);
                Actions.placeBlock(p, foot.m_7495_(), Direction.UP, new ItemStack(ModItems.TREADMILL.get()));
                Actions.breakBlock(p, head);
                assertTrue(host.level().m_8055_(foot).m_60795_());
                Actions.placeBlock(p, foot.m_7495_(), Direction.UP, new ItemStack(ModItems.DEADLIFT.get()));
                Actions.breakBlock(p, foot);
                // The same two-item list after the creative round means creative breaking added no
                // drops to the survival round's two.
                assertEquals(List.of(ModItems.TREADMILL.get(), ModItems.DEADLIFT.get()), host.level().entities().stream()
                        .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList());
            }
        } finally {
            host.stop();
        }
    }
}
