/*
 * Plays the dumbbell timing minigame on one shared host and reads the workout from the host's
 * record of chat, title, subtitle, action bar and sound output for the player. Each test calls
 * start, which joins a new player with a unique name, so XP totals and effects never carry over
 * between tests or between start calls in one test. The HUD bar arrives as a subtitle made of
 * coloured cells, which tickTo parses every tick, while score and xp read the stack's
 * workout_score and the player's Strength XP.
 */
package com.miretra.parcoolprogression.item;

import static org.junit.jupiter.api.Assertions.*;

import host.Actions;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The dumbbell's timing minigame, played by right-clicks on the host; the config doubles dumbbell XP
 * and sets 1000 XP per level, so the stats keep all XP awarded. */
class DumbbellItemTest {
    /**
     * Shared by all tests and booted once with the temporary config below.
     */
    static Host host;
    /**
     * A counter added to player names so that every start joins a different player.
     */
    static int players;
    ServerPlayer p;
    ItemStack stack;
    List<String> seen = new ArrayList<>();

    @BeforeAll
    static void boot() throws Exception {
        Path dir = Files.createTempDirectory("dumbbell");
        Files.createDirectories(dir.resolve("config"));
        // Only these two settings are written; everything else uses the mod's defaults.
        Files.writeString(dir.resolve("config/parcoolprogression-common.toml"), "[\"General Settings\"]\nxpPerLevel = 1000\n[\"XP Rewards\"]\ndumbbellXpMultiplier = 2.0\n");
        host = Host.boot(dir);
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    /** A new player holding a dumbbell right-clicks it: the workout starts. */
    void start() {
        p = host.join("Lifter" + players++);
        stack = new ItemStack(ModItems.DUMBBELL.get());
        Actions.hold(p, stack);
        Actions.useItem(p);
        // Drains the output from joining and starting, so later reads see only what follows.
        host.received(p);
    }

    /** Ticks until the HUD bar shows the cursor `offset` cells right of the target; returns the ticks taken. */
    int tickTo(int offset) {
        // Gives up with a failure after 199 ticks instead of looping forever.
        for (int t = 1; t < 200; t++) {
            host.tick();
            String bar = null;
            // Keeps the last bar line of the tick and skips ticks that have none.
            for (String line : host.received(p)) if (line.startsWith("[subtitle] §")) bar = line;
            if (bar == null) continue;
            // Drops the 11-character [subtitle] prefix, leaving cells of three characters each:
            // section sign, colour code and glyph.
            String cells = bar.substring(11);
            int cursor = -1, target = -1;
            for (int i = 0; i < 30; i++) {
                // The colour code is the middle character of each cell. Colour a means the cursor
                // is on the target and sets both indices; e and c mark the cursor inside or
                // outside the zone, and 2 marks the target alone, matching BarMinigame.renderBar.
                char c = cells.charAt(i * 3 + 1);
                if (c == 'a' || c == 'e' || c == 'c') cursor = i;
                if (c == 'a' || c == '2') target = i;
            }
            // The offset is cursor minus target, so 0 is a perfect hit and a negative value means
            // the cursor is left of the target.
            if (cursor - target == offset) return t;
        }
        // fail throws, and its generic return type lets it stand in as the int result.
        return fail("cursor never reached the offset " + offset);
    }

    String click() {
        Actions.useItem(p);
        return String.join("\n", host.received(p));
    }

    int score() {
        return stack.m_41782_() ? stack.m_41783_().m_128451_("workout_score") : 0;
    }

    int xp() {
        return com.miretra.parcoolprogression.platform.forge.ForgeStatsStorage.getStatsFromPlayer(p).get().getStrengthXP();
    }

    @Test
    void workoutScoresHitsAndCashesOutOnShiftClick() {
        start();
        // The cursor needs more than three ticks to get one cell left of the target, so the bar
        // advances with time.
        assertTrue(tickTo(-1) > 3, "the bar moves with ticks");
        tickTo(0);
        assertTrue(click().contains("[sound] minecraft:block.note_block.bell"), "perfect hit sound");
        // A perfect hit scores 2.
        assertEquals(2, score());
        // Two cells right of the target is still inside the zone and adds 1, for a score of 3.
        tickTo(2);
        click();
        assertEquals(3, score());
        Actions.sneak(p, true);
        // A sneak-click cashes out 3 points at the configured multiplier of 2 for 6 XP, adds 0.15
        // exhaustion per point and resets the score; another sneak-click then finds nothing to
        // cash out.
        assertTrue(click().contains("[actionbar] Workout finished! +6 Strength XP"));
        assertEquals(6, xp());
        assertEquals(3 * 0.15F, p.m_36324_().getExhaustionLevel(), 1e-4);
        assertEquals(0, score());
        assertTrue(click().contains("Nothing to cash out: 0 points"));
    }

    @Test
    void missFailsWithSlownessAndClearsTheScore() {
        start();
        // Seeds a score of 20 so the test shows that a miss throws points away rather than paying
        // them out.
        stack.m_41784_().m_128405_("workout_score", 20);
        // Three cells left of the target is outside the zone, so the click is a miss.
        tickTo(-3);
        String got = click();
        assertTrue(got.contains("[title] FAILED") && got.contains("Workout failed!"), got);
        // The miss applies an effect at the expected strength, removes the score from the stack
        // and pays no XP.
        assertEquals(1, p.m_21124_(MobEffects.f_19597_).m_19564_());
        assertFalse(stack.m_41782_());
        assertEquals(0, xp());
    }

    @Test
    void maxScoreAwardsOnceAndEndsTheWorkout() {
        start();
        // 49 plus the 2 for a perfect hit passes the maximum of 50; the payout is 50 × 2 = 100 XP,
        // paid once, and the workout ends.
        stack.m_41784_().m_128405_("workout_score", 49);
        tickTo(0);
        String got = click();
        assertTrue(got.contains("[title] MAX LIMIT!") && got.contains("+100 Strength XP"), got);
        assertEquals(100, xp());
        assertEquals(0, score());
        // No subtitle for 10 ticks shows the bar has stopped, and using the item again does not
        // pay a second time.
        host.tick(10);
        assertFalse(String.join("", host.received(p)).contains("[subtitle]"), "workout over");
        Actions.useItem(p);
        assertEquals(100, xp());
        assertEquals(0, score());
    }

    @Test
    void switchingAwayOrDamageCashesOut() {
        start();
        // Switching slots cashes out 10 × 2 = 20 XP on the next tick.
        stack.m_41784_().m_128405_("workout_score", 10);
        Actions.selectSlot(p, 1);
        host.tick();
        assertTrue(String.join("\n", host.received(p)).contains("Workout finished! +20 Strength XP"));
        assertEquals(20, xp());

        // A new start means a new player whose XP starts at zero; damage cashes out 7 × 2 = 14 and
        // ends the workout.
        start();
        stack.m_41784_().m_128405_("workout_score", 7);
        Actions.hurt(p, 1);
        assertTrue(String.join("\n", host.received(p)).contains("Interrupted: you took damage! +14 Strength XP"));
        assertEquals(14, xp());
        host.tick(10);
        assertFalse(String.join("", host.received(p)).contains("[subtitle]"), "workout over");

        // Here the dumbbell is no longer the held item when the damage lands, so the interruption
        // is still reported but pays +0.
        start();
        stack.m_41784_().m_128405_("workout_score", 5);
        stack.m_41774_(1);
        Actions.hold(p, ItemStack.f_41583_);
        Actions.hurt(p, 1);
        assertTrue(String.join("\n", host.received(p)).contains("Interrupted: you took damage! +0 Strength XP"));
        assertEquals(0, xp());
    }

    @Test
    void levelUpTitleGivesTheScreenBackToTheWorkout() {
        start();
        host.tick(5);
        // 1000 XP is exactly one level with the configured xpPerLevel, so a level-up title appears
        // in the middle of the workout.
        host.command(p, "/parcoolprogression addxp strength 1000");
        host.tick(90);
        List<Packet<?>> sent = p.f_8906_.packets;
        Packet<?> timings = null, title = null;
        // Keeps the last title-timing and title-text packets sent. After the level-up title, the
        // workout's own title, Score: 0, is expected back with a stay longer than 1000 ticks.
        for (Packet<?> packet : sent) {
            if (packet instanceof ClientboundSetTitlesAnimationPacket) timings = packet;
            if (packet instanceof ClientboundSetTitleTextPacket) title = packet;
        }
        assertTrue(((ClientboundSetTitlesAnimationPacket) timings).getStay() > 1000);
        assertEquals("Score: 0", ((ClientboundSetTitleTextPacket) title).getText().getString());
    }

    @Test
    void tooltipShowsConfiguredXpAtMaxScore() {
        List<String> lines = new ArrayList<>();
        // The tooltip is built with a null level, and its fourth line reports 50 × 2 = 100 XP at
        // the maximum score.
        for (var c : new ItemStack(ModItems.DUMBBELL.get()).tooltipLines(null, TooltipFlag.NORMAL)) lines.add(c.getString());
        assertEquals(4, lines.size());
        assertEquals("Up to 100 Strength XP at a score of 50", lines.get(3));
    }
}
