package com.miretra.parcoolprogression.util;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.event.PlayerSkillLevelUpEvent;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.sound.MinigameSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants skill XP and presents level ups.
 *
 * <p>{@link #award} posts a {@link PlayerSkillLevelUpEvent} as soon as levels
 * are gained. The presentation is deferred to a later
 * {@link TickEvent.PlayerTickEvent} END tick:
 * <ul>
 *   <li>a title and a subtitle naming the skill and its new level</li>
 *   <li>an action bar message listing the actions unlocked by the gain</li>
 *   <li>a sound and a sparkle</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression")
public final class LevelUpNotifier {
    private LevelUpNotifier() {}

    /** One deferred level grant. oldLevel is the level before the gain. */
    private record Pending(PlayerStats.Skill skill, int oldLevel, int newLevel, long gameTime) {}

    /**
     * Keyed by player UUID; a HashMap with no locking, so award and the tick handler must run on
     * one thread.
     */
    private static final Map<UUID, List<Pending>> PENDING = new HashMap<>();

    /**
     * Grants XP and queues the celebration.
     *
     * @return the number of levels gained (0 if none)
     */
    public static int award(Player player, PlayerStats stats, PlayerStats.Skill skill, int amount, int xpPerLevel) {
        // The old level is read before adding XP so the notification covers the full range gained.
        int oldLevel = stats.getLevel(skill);
        int gained = stats.addXP(skill, amount, xpPerLevel);
        // The level-up event fires at once; only the on-screen celebration waits for a later tick.
        if (gained > 0 && player instanceof ServerPlayer sp) {
            int newLevel = oldLevel + gained;
            MinecraftForge.EVENT_BUS.post(new PlayerSkillLevelUpEvent(sp, skill, oldLevel, newLevel));
            PENDING.computeIfAbsent(sp.m_20148_(), id -> new ArrayList<>())
                    .add(new Pending(skill, oldLevel, newLevel, sp.m_9236_().m_46467_()));
        }
        return gained;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Fast exit while no player has anything queued.
        if (PENDING.isEmpty()) return;

        List<Pending> list = PENDING.get(player.m_20148_());
        if (list == null) return;

        // only level ups that happened on an EARLIER tick
        long now = player.m_9236_().m_46467_();
        List<Pending> due = new ArrayList<>();
        // Strictly earlier: an entry from this tick waits until the next one.
        for (Pending p : list) if (p.gameTime < now) due.add(p);
        if (due.isEmpty()) return;

        list.removeAll(due);
        // Emptied lists are removed so the isEmpty shortcut above keeps working.
        if (list.isEmpty()) PENDING.remove(player.m_20148_());

        for (Pending p : due) notifyPlayer(player, p);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Entries for a player who leaves are dropped, not kept for their next login.
        PENDING.remove(event.getEntity().m_20148_());
    }

    private static void notifyPlayer(ServerPlayer player, Pending p) {
        // The sound has its own switch and plays even when notifications are off.
        if (ParCoolProgressionConfig.LEVEL_UP_SOUND_ENABLED.get()) MinigameSounds.levelUp(player);
        if (!ParCoolProgressionConfig.LEVEL_UP_NOTIFICATIONS.get()) return;

        // Any skill other than agility is presented as strength.
        boolean agility = p.skill == PlayerStats.Skill.AGILITY;
        int color = agility ? ColorUtils.CYAN : ColorUtils.ORANGE;
        Component skillName = Component.m_237115_(agility
                ? "message.parcoolprogression.skill.agility" : "message.parcoolprogression.skill.strength");

        // title, with the skill and its new level as the subtitle
        if (player.f_8906_ != null) {
            // 10 ticks in, 50 stay, 15 out; this replaces any longer timings a minigame HUD set, so
            // that HUD sends its own again once this title is over.
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 50, 15));
            BarHud.titleTaken(player, 10 + 50 + 15);
            player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                    ColorUtils.tr("message.parcoolprogression.levelup.subtitle", color, skillName, p.newLevel)));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                    ColorUtils.trBold("message.parcoolprogression.levelup.title", ColorUtils.YELLOW)));
        }

        // the reward: every action unlocked along the whole gain
        List<String> unlocked = ProgressionLogic.actionsUnlocked(agility, p.oldLevel, p.newLevel);
        if (!unlocked.isEmpty()) {
            MutableComponent actionNames = Component.m_237119_();
            for (int i = 0; i < unlocked.size(); i++) {
                if (i > 0) actionNames.m_7220_(Component.m_237113_(", "));
                actionNames.m_7220_(Component.m_237115_("parcoolprogression.action." + unlocked.get(i)));
            }
            player.m_5661_(ColorUtils.line(
                    ColorUtils.trBold("message.parcoolprogression.levelup.unlocked", ColorUtils.GREEN),
                    ColorUtils.tr("message.parcoolprogression.levelup.actions", ColorUtils.YELLOW, actionNames)), true);
        }

        // Thirty particles centred one block above the feet, spread 0.4 by 0.6 by 0.4.
        player.m_284548_().m_8767_(ParticleTypes.f_123767_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.4, 0.6, 0.4, 0.3);
    }
}
