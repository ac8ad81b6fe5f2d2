/*
 * Tests the treadmill through the host with one treadmill placed on stone, its foot at FOOT and
 * its head one block south. The tests start it from the settings screen and cover a hit and cash
 * out, start refusals, failure by missed laps, and breaking a half under the runner. Client
 * effects are checked through the client block entity, the camera and movement input.
 */
package com.miretra.parcoolprogression.block;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;
import com.miretra.parcoolprogression.capability.PlayerStatsProvider;
import com.miretra.parcoolprogression.item.ModItems;
import host.Actions;
import host.ClientActions;
import host.Host;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The treadmill from placement to the end of a session; the player stands at 0.5 64 0.5 facing south. */
class TreadmillTest {
    /**
     * The block entity lives at FOOT whichever half is clicked.
     */
    static final BlockPos FOOT = new BlockPos(0, 64, 2), HEAD = FOOT.m_121945_(Direction.SOUTH);
    Host host;
    Minecraft mc;
    ServerPlayer p;

    @BeforeEach
    void placeOnStone() {
        host = TestGame.boot();
        mc = host.client();
        p = host.join("Runner");
        for (BlockPos pos : List.of(FOOT, HEAD)) host.level().m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        Actions.placeBlock(p, FOOT.m_7495_(), Direction.UP, new ItemStack(ModItems.TREADMILL.get()));
        Actions.hold(p, ItemStack.f_41583_);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /** Right-click a half, press Start on the settings screen; returns the server's block entity. */
    TreadmillBlockEntity start(BlockPos clicked) {
        Actions.useBlock(p, clicked);
        ClientActions.pressButton("Start");
        // Returns the server's block entity at FOOT even when HEAD was clicked.
        return (TreadmillBlockEntity) host.level().m_7702_(FOOT);
    }

    /**
     * Sends forward movement together with sneak. The assertion shows the belt zeroes forward
     * input while running, and the sneak ends the session.
     */
    void shift() {
        Input input = new Input();
        input.f_108567_ = 1;
        input.f_108573_ = true;
        ClientActions.movementInput(mc.f_91074_, input);
        assertEquals(0, input.f_108567_, "movement is locked on the belt");
    }

    @Test
    void runHitOnTargetAndCashOutForAgilityXp() {
        assertEquals(InteractionResult.CONSUME, Actions.useBlock(p, HEAD));
        // The + button at index 0 raises speed to 2, which gives the x1.2 multiplier shown.
        ClientActions.pressButton("+", 0);
        assertEquals(List.of("Treadmill", "Speed: 2", "Incline: 0", "XP multiplier: x1.2"), ClientActions.renderScreen().subList(0, 4));
        ClientActions.pressButton("Start");
        assertNull(mc.f_91080_);
        host.tick();
        TreadmillBlockEntity client = (TreadmillBlockEntity) mc.f_91073_.m_7702_(FOOT);
        assertTrue(client.isActive());
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        assertTrue(mc.f_91074_.f_267362_.m_267731_() > 0, "legs move");
        assertTrue(ClientActions.renderBlockEntity(client));
        assertEquals("RUNNING", client.getAnimatableInstanceCache().getManagerForId(System.identityHashCode(client))
                .getAnimationControllers().get("controller").getAnimationState().name());
        // Waits up to 99 ticks for the subtitle that marks the hit window, then presses use. A
        // canceled event means the treadmill took the click instead of the world.
        for (int t = 0; t < 99 && host.received(p).stream().noneMatch(l -> l.startsWith("[subtitle]") && l.contains("§a_")); t++) host.tick();
        assertTrue(ClientActions.useKey().isCanceled());
        shift();
        // One hit followed by cashing out earns 2 Agility XP, which is synced to the client
        // capability.
        assertTrue(host.received(p).contains("[actionbar] Workout finished! +2 Agility XP"));
        assertEquals(2, mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS).orElse(null).getAgilityXP());
        host.tick();
        assertFalse(client.isActive());
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
    }

    @Test
    void startRefusedWhenHungryOrResting() {
        // Food level 5 is refused and 6 accepted, so 6 is the lowest level that can start.
        p.m_36324_().m_38705_(5);
        TreadmillBlockEntity treadmill = start(FOOT);
        assertFalse(treadmill.isActive());
        assertTrue(host.received(p).contains("[actionbar] You're too hungry to run."));
        p.m_36324_().m_38705_(6);
        assertTrue(start(FOOT).isActive());
        shift();
        // A restart right after exiting is refused with a 30-second wait; the 600 ticks below are
        // those 30 seconds at 20 ticks per second.
        start(FOOT);
        assertFalse(treadmill.isActive());
        assertTrue(host.received(p).contains("[actionbar] Catch your breath before running again: 30s"));
        host.tick(600);
        assertTrue(start(FOOT).isActive());
    }

    @Test
    void threeMissedLapsFailTheSession() {
        TreadmillBlockEntity treadmill = start(FOOT);
        // Still active after 510 ticks and failed by 520, so the third missed lap falls in
        // between.
        host.tick(510);
        assertTrue(treadmill.isActive());
        host.tick(10);
        assertFalse(treadmill.isActive());
        assertTrue(host.received(p).containsAll(List.of("[title] FAILED", "[actionbar] Workout failed! +0 Agility XP")));
    }

    /** Another player breaks the HEAD under a runner: the FOOT goes too and the runner is let go. */
    @Test
    void breakingTheHeadRemovesTheFootAndFreesTheRunner() {
        start(HEAD);
        host.tick();
        host.received(p);
        // A second player breaks the HEAD while the first is running.
        assertTrue(Actions.breakBlock(host.join("Other"), HEAD));
        assertTrue(host.level().m_8055_(FOOT).m_60795_());
        assertNull(host.level().m_7702_(FOOT));
        assertTrue(host.received(p).contains("[cleartitle]"));
        // One tick later the client is back in first person, and forward input of 1 is no longer
        // zeroed.
        host.tick();
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        Input input = new Input();
        input.f_108567_ = 1;
        ClientActions.movementInput(mc.f_91074_, input);
        assertEquals(1, input.f_108567_);
    }
}
