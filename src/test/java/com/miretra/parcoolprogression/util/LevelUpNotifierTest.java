/*
 * Boots a host with one joined player and checks what a level-up produces: the level-up event on
 * the Forge bus at once, then a sound, subtitle, title and action-bar list of unlocked actions on
 * a later tick.
 */
package com.miretra.parcoolprogression.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miretra.parcoolprogression.TestGame;
import com.miretra.parcoolprogression.event.PlayerSkillLevelUpEvent;
import host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LevelUpNotifierTest {
    /**
     * Static because the listener is added once, on the global bus, when the class loads; start
     * clears it before each test instead.
     */
    private static final List<String> EVENTS = new ArrayList<>();
    private static final String SOUND = "[sound] minecraft:entity.player.levelup";

    static {
        // Records the skill, old level and new level of every posted event.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerSkillLevelUpEvent.class,
                e -> EVENTS.add(e.getSkill() + " " + e.getOldLevel() + ">" + e.getNewLevel()));
    }

    private Host host;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        // The result of received is ignored here so that later reads see only output caused by the
        // test's commands.
        EVENTS.clear();
        host = TestGame.boot();
        player = host.join("Alex");
        host.received(player);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    private List<String> titles() {
        // Chat lines are filtered out, leaving sound, title, subtitle and action-bar lines.
        return host.received(player).stream().filter(l -> !l.startsWith("[chat]")).toList();
    }

    @Test
    void levelUpPostsTheEventAtOnceAndShowsTheTitleOnALaterTick() {
        // 300 agility XP at level 1 pays the costs of 100 and 200 to reach level 3 in one event.
        // Nothing shows until the next tick, which also spawns 30 particles.
        host.command(player, "/parcoolprogression addxp agility 300");
        assertEquals(List.of("AGILITY 1>3"), EVENTS);
        assertEquals(List.of(), titles());
        host.tick();
        assertEquals(List.of(SOUND, "[subtitle] Agility reached level 3", "[title] LEVEL UP!", "[actionbar] Unlocked: Vault"), titles());
        assertEquals(30, host.level().particles.get(0).count());
    }

    @Test
    void gainsBelowALevelShowNothingAndStrengthShowsAsStrength() {
        // 99 is one short of level 1's cost of 100, so no event or title follows; 100 strength XP
        // is exactly enough, and the unlock appears as Climb Poles.
        host.command(player, "/parcoolprogression addxp agility 99");
        host.tick();
        assertTrue(EVENTS.isEmpty());
        assertEquals(List.of(), titles());
        host.command(player, "/parcoolprogression addxp strength 100");
        host.tick();
        assertEquals(List.of("STRENGTH 1>2"), EVENTS);
        assertEquals(List.of(SOUND, "[subtitle] Strength reached level 2", "[title] LEVEL UP!",
                "[actionbar] Unlocked: Climb Poles"), titles());
    }
}
