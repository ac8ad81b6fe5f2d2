/*
 * Plays deadlift sets end to end through the test host. Each test boots a fresh game, joins one
 * player, places the machine on stone at POS, empties the hand, opens the screen by using the
 * block and starts from the client. Results come from the action-bar lines the server sent and
 * from the client copy's active flag. Client state such as camera, animation layer and rendered
 * layers is checked too.
 */
package com.miretra.parcoolprogression.block;

import static org.junit.jupiter.api.Assertions.*;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.miretra.parcoolprogression.capability.PlayerStatsProvider;
import com.miretra.parcoolprogression.item.ModItems;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import host.Actions;
import host.ClientActions;
import host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

class DeadliftTest {
    static final BlockPos POS = new BlockPos(0, 64, 2);
    Host host;
    ServerPlayer p;
    Minecraft mc;

    @BeforeEach
    void boot() {
        host = TestGame.boot();
        mc = host.client();
        p = host.join("Lifter");
        // Stone under POS gives the item a face to be placed against; flag 3 also notifies
        // neighbours and clients.
        host.level().m_7731_(POS.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        Actions.placeBlock(p, POS.m_7495_(), Direction.UP, new ItemStack(ModItems.DEADLIFT.get()));
        // Clears the main hand after placement, so later uses of the block are bare-handed.
        Actions.hold(p, ItemStack.f_41583_);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * Presses Start, then ticks once so the server's start reaches the client, and returns the
     * client's copy of the block entity.
     */
    DeadliftBlockEntity start() {
        ClientActions.pressButton("Start");
        host.tick();
        return (DeadliftBlockEntity) mc.f_91073_.m_7702_(POS);
    }

    /**
     * host.received(p) holds the player's messages with a channel prefix; action-bar lines begin
     * with "[actionbar] ".
     */
    boolean got(String line) {
        return host.received(p).contains("[actionbar] " + line);
    }

    /**
     * Fails after 600 ticks, 30 seconds at 20 ticks per second, with the awaited line as the
     * message.
     */
    void tickUntil(String line) {
        for (int i = 0; !got(line); i++) {
            assertTrue(i < 600, line);
            host.tick();
        }
    }

    /** Place, Start at weight 1, click two reps against the decay, sneak out: summary and synced Strength XP. */
    @Test
    void twoRepsThenSneakOut() {
        Actions.useBlock(p, POS);
        assertTrue(ClientActions.renderScreen().contains("XP x1 (10 XP per rep)"));
        DeadliftBlockEntity client = start();
        assertTrue(client.isActive());
        // Forty clicks two ticks apart give 20 Strength XP. At the screen's 10 XP per rep, that is
        // two reps, the same as the summary below.
        for (int i = 0; i < 40; i++) {
            ClientActions.clickMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
            host.tick(2);
        }
        assertEquals(20, mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS).resolve().get().getStrengthXP());
        Input input = new Input();
        // Only the sneak flag is set; feeding it to the client player ends the set.
        input.f_108573_ = true;
        ClientActions.movementInput(mc.f_91074_, input);
        assertTrue(got("Workout finished! +20 Strength XP 2 reps"));
        assertFalse(client.isActive());
        List<Component> tip = new ArrayList<>();
        ModItems.DEADLIFT.get().m_7373_(ItemStack.f_41583_, null, tip, TooltipFlag.NORMAL);
        // Index 4 is the fifth tooltip line, filled with a null level.
        assertEquals("Up to 600 Strength XP for a set of 30 reps", tip.get(4).getString());
        assertTrue(ClientActions.renderItem(new ItemStack(ModItems.DEADLIFT.get()), ItemDisplayContext.GUI));
    }

    /** A skill check answered with the jump key goes on; the next one left unanswered drops the bar. */
    @Test
    void missedSkillCheckEndsTheSet() {
        Actions.useBlock(p, POS);
        DeadliftBlockEntity client = start();
        tickUntil("SKILL CHECK! Press SPACE (2s)");
        ClientActions.pressKey(GLFW.GLFW_KEY_SPACE);
        assertTrue(got("[LMB] Lift | Stop clicking: Drop | [Shift] Exit"));
        tickUntil("SKILL CHECK! Press SPACE (2s)");
        // 40 ticks is the two-second window in the prompt. The bar is still up after them and
        // drops on the very next tick.
        host.tick(40);
        assertTrue(client.isActive());
        host.tick();
        assertTrue(got("You dropped the bar! +0 Strength XP 0 reps"));
        assertFalse(client.isActive());
    }

    /** Uneven clicks pass the anti-macro check; a run of evenly spaced clicks ends the session. */
    @Test
    void fixedRateClickerIsStopped() throws InterruptedException {
        Actions.useBlock(p, POS);
        DeadliftBlockEntity client = start();
        // The first 41 clicks sleep 0 or 20 ms in turn, so their gaps vary. The other 119 come one
        // per tick with no sleep, evenly spaced, and must end the session by the last one.
        for (int i = 0; i < 160; i++) {
            // Checked at i = 41, after the uneven clicks and before the regular run.
            if (i == 41) assertTrue(client.isActive());
            if (i < 41) Thread.sleep(i % 2 * 20);
            ClientActions.clickMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
            host.tick();
        }
        assertFalse(client.isActive());
        assertTrue(host.received(p).stream().anyMatch(l -> l.startsWith("[actionbar] Clicking too regularly! Session ended.")));
    }

    /** Weight 3: three plates and the third handle, lifter pose and camera on, cape hidden; damage ends it all. */
    @Test
    void weightThreeShowsPlatesAndHidesCape() {
        Actions.useBlock(p, POS);
        ClientActions.pressButton("+");
        ClientActions.pressButton("+");
        // Two presses reach weight 3; a third press returns false, so 3 is the top weight.
        assertFalse(ClientActions.pressButton("+"));
        DeadliftBlockEntity client = start();
        ClientActions.clickMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        host.tick(4);
        assertTrue(ClientActions.renderBlockEntity(client));
        AnimationProcessor<?> bones = ((GeoBlockRenderer<?>) mc.m_167982_().getRenderer(client)).getGeoModel().getAnimationProcessor();
        // The third plate on each side and the third handle show, while the first handle stays
        // hidden.
        for (String b : List.of("plater3", "platel3", "tutamac3")) assertFalse(bones.getBone(b).isHidden(), b);
        assertTrue(bones.getBone("tutamac1").isHidden());
        assertTrue(PlayerAnimationAccess.getPlayerAnimLayer(mc.f_91074_).isActive());
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.f_91066_.m_92176_());
        assertFalse(ClientActions.renderPlayer(mc.f_91074_).stream().anyMatch(l -> l instanceof CapeLayer));
        Actions.hurt(p, 1);
        assertTrue(got("Interrupted: you took damage! +0 Strength XP 0 reps"));
        // One tick after the damage, the client has restored the cape, stopped the animation layer
        // and returned to first person.
        host.tick();
        assertTrue(ClientActions.renderPlayer(mc.f_91074_).stream().anyMatch(l -> l instanceof CapeLayer));
        assertFalse(PlayerAnimationAccess.getPlayerAnimLayer(mc.f_91074_).isActive());
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
    }
}
