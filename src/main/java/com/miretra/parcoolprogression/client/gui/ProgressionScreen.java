/*
 * Draws a non-pausing panel from the local player's stats capability: two XP bars on the upper
 * left, the configured training rewards on the upper right, and below them a roadmap of announced
 * abilities next to the subset already unlocked. Each frame re-reads stats, config values and the
 * requirements table, so nothing is kept between frames. The roadmap and unlocked panels share one
 * scale, taken from the longer ability column. Both panels draw inside a pushed pose, so the
 * scaling and offsets end with that panel.
 */
package com.miretra.parcoolprogression.client.gui;

import com.miretra.parcoolprogression.capability.ModCapabilities;
import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.DeadliftLogic;
import com.miretra.parcoolprogression.logic.DumbbellLogic;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.RequirementsTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Client-side progression screen showing the strength and agility levels, XP progress
 * bars, the training rules, the ability roadmap and the unlocked abilities. The roadmap
 * is built from ProgressionLogic.table(), filtered on announce==true. This screen leaves
 * the game running (isPauseScreen() == false).
 *
 * All displayed numbers (levels, XP, progress bars, training-XP rewards) are calculated
 * with ProgressionLogic and the values from ParCoolProgressionConfig.
 */
public class ProgressionScreen extends Screen {

    /** Row count above which the font size of both roadmap columns is reduced
     *  proportionally so the text stays straight (not rotated). */
    private static final int ROADMAP_ROWS = 10;

    /** A single roadmap row: ability ID + unlock level. The display name comes from
     *  the action's translation key, falling back to the action ID. */
    private static class Ability {
        final String action;
        final int reqLevel;
        Ability(String action, int reqLevel) { this.action = action; this.reqLevel = reqLevel; }
        Component name() { return Component.m_264568_("parcoolprogression.action." + action, action); }
    }

    /** Builds a roadmap column from ProgressionLogic.table(): the entries of the given
     *  stat with announce==true, in table order. */
    private static List<Ability> abilities(boolean agility) {
        List<Ability> list = new ArrayList<>();
        for (Map.Entry<String, RequirementsTable.Requirement> e
                : ProgressionLogic.table().entries().entrySet()) {
            // Both conditions must hold. A stat with no announced entries yields an empty list,
            // which the roadmap shows as a bare heading and the unlocked panel as the none_yet
            // placeholder.
            if (e.getValue().agility == agility && e.getValue().announce) {
                list.add(new Ability(e.getKey(), e.getValue().level));
            }
        }
        return list;
    }

    /**
     * Font scale for the roadmap columns: above ROADMAP_ROWS the columns get proportionally
     * smaller (e.g. 14 → 8/14); up to ROADMAP_ROWS it stays 0.8. In neither case is anything
     * rotated — only the font is smaller, so it stays straight.
     */
    private static float roadmapScale(int rows) {
        // At exactly ROADMAP_ROWS rows the scale is 0.8, which equals 8/10, so there is no jump at
        // the threshold. An empty table (0 rows) also takes the 0.8 branch.
        return rows > ROADMAP_ROWS ? 8.0F / rows : 0.8F;
    }

    public ProgressionScreen() {
        super(Component.m_237115_("gui.parcoolprogression.title"));
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // Full-screen dark gradient background.
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xD0000000, 0xF0000000);
        // Called after the gradient, so anything the base class draws sits above it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Without a client or a local player, only the background is drawn.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;

        // If the player has no stats capability, the lambda never runs and the panel stays empty.
        ModCapabilities.getPlayerStats(this.f_96541_.f_91074_).ifPresent(stats -> {
            int centerX = this.f_96543_ / 2;

            // === Shared values ===
            int maxLevel = ProgressionLogic.maxLevel();
            // false selects the strength entries and true the agility entries.
            List<Ability> strAbilities = abilities(false);
            List<Ability> agiAbilities = abilities(true);
            // The font-size scale of both roadmap columns comes from the LONGER
            // column, so both columns are scaled equally.
            float roadmapScale = roadmapScale(Math.max(strAbilities.size(), agiAbilities.size()));

            // === HEADER ===
            guiGraphics.m_280653_(this.f_96547_, tr("header").m_130940_(ChatFormatting.BOLD), centerX, 20, 0xFFFFFF);

            int strLvl = stats.getStrengthLevel();
            int strXp  = stats.getStrengthXP();
            // The needed XP and the bar fraction come from the same level, XP and XP_PER_LEVEL
            // inputs, so the text and the bar width agree.
            int strNeed = ProgressionLogic.xpRequired(strLvl, strXp, ParCoolProgressionConfig.XP_PER_LEVEL.get());
            float strProg = ProgressionLogic.progressFraction(strLvl, strXp, ParCoolProgressionConfig.XP_PER_LEVEL.get());
            // The cast truncates rather than rounds, so a fraction of 0.999 shows as 99%.
            int strPct = (int)(strProg * 100.0F);

            int agiLvl = stats.getAgilityLevel();
            int agiXp  = stats.getAgilityXP();
            int agiNeed = ProgressionLogic.xpRequired(agiLvl, agiXp, ParCoolProgressionConfig.XP_PER_LEVEL.get());
            float agiProg = ProgressionLogic.progressFraction(agiLvl, agiXp, ParCoolProgressionConfig.XP_PER_LEVEL.get());
            int agiPct = (int)(agiProg * 100.0F);

            // === COLUMN 1 (LEFT): STATS AND PROGRESS BARS ===
            int col1X = centerX - 190;
            // The left column spans centerX-190 to centerX-10 with the 180-pixel bars, and the
            // right column starts at centerX+10, leaving a 20-pixel gap.
            int col2X = centerX + 10;
            int startY = 45;
            int barWidth = 180;

            // Strength section
            guiGraphics.m_280509_(col1X - 5, startY - 5, col1X + barWidth + 5, startY + 75, 0x55000000);
            guiGraphics.m_280614_(this.f_96547_, tr("strength_level", levelArg(strLvl)), col1X, startY, 0xFF4F6D, false);
            // The border is one pixel wider than the track on every side: the track spans
            // startY+12 to startY+24, and the border spans startY+11 to startY+25.
            guiGraphics.m_280509_(col1X - 1, startY + 11, col1X + barWidth + 1, startY + 13 + 12, 0xFF555555);
            guiGraphics.m_280509_(col1X, startY + 12, col1X + barWidth, startY + 12 + 12, 0xFF111111);
            if (strProg > 0.0F) {
                // The filled width is barWidth times the fraction, truncated, so 0.5 gives 90
                // pixels. A zero fraction draws no fill at all.
                guiGraphics.m_280024_(col1X, startY + 12, col1X + (int)(barWidth * strProg), startY + 12 + 12, 0xFF7A0D2C, 0xFFFF4F6D);
            }
            // At or past the max level, the XP text is replaced by the max-level label. The bar
            // still uses whatever progressFraction returned.
            guiGraphics.m_280614_(this.f_96547_,
                    strLvl >= maxLevel ? tr("max_level") : tr("xp_progress", strXp, strNeed, strPct), col1X + 4, startY + 14, 0xFFFFFF, true);

            // Agility section
            startY += 35;
            // startY is now 80. The strength background box drawn earlier reaches y 120, so it
            // also frames this agility block.
            guiGraphics.m_280614_(this.f_96547_, tr("agility_level", levelArg(agiLvl)), col1X, startY, 0xFF49D1FF, false);
            guiGraphics.m_280509_(col1X - 1, startY + 11, col1X + barWidth + 1, startY + 13 + 12, 0xFF555555);
            guiGraphics.m_280509_(col1X, startY + 12, col1X + barWidth, startY + 12 + 12, 0xFF111111);
            if (agiProg > 0.0F) {
                guiGraphics.m_280024_(col1X, startY + 12, col1X + (int)(barWidth * agiProg), startY + 12 + 12, 0xFF0D5C7A, 0xFF49D1FF);
            }
            guiGraphics.m_280614_(this.f_96547_,
                    agiLvl >= maxLevel ? tr("max_level") : tr("xp_progress", agiXp, agiNeed, agiPct), col1X + 4, startY + 14, 0xFFFFFF, true);

            // === COLUMN 2 (RIGHT): TRAINING RULES ===
            startY = 45;
            // The training panel spans y 40 to 129, next to both stat blocks.
            guiGraphics.m_280509_(col2X - 5, startY - 5, col2X + barWidth + 5, startY + 84, 0x55000000);
            // A two-pixel strip over the panel's left edge serves as its accent bar.
            guiGraphics.m_280509_(col2X - 5, startY - 5, col2X - 3, startY + 84, 0xFFFFAA00);
            guiGraphics.m_280614_(this.f_96547_, tr("how_to_train").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD), col2X, startY, 0xFFFFFF, false);

            guiGraphics.m_280614_(this.f_96547_, tr("tag_strength").m_130940_(ChatFormatting.RED), col2X, startY + 10, 0xFFFFFF, false);
            guiGraphics.m_280614_(this.f_96547_,
                    tr("break_blocks", green(tr("xp_plus", ParCoolProgressionConfig.BLOCK_BREAK_STRENGTH_XP.get()))), col2X, startY + 19, 0xAAAAAA, false);
            guiGraphics.m_280614_(this.f_96547_,
                    tr("melee_hits", green(tr("xp_plus", ParCoolProgressionConfig.MELEE_HIT_STRENGTH_XP.get()))), col2X, startY + 28, 0xAAAAAA, false);
            // The dumbbell range shows the configured XP at score 1 and at
            // DumbbellLogic.MAX_SCORE. The deadlift range shows the XP at the minimum and maximum
            // weight levels.
            guiGraphics.m_280614_(this.f_96547_,
                    tr("dumbbell", green(tr("dumbbell_range", ParCoolProgressionConfig.dumbbellXp(1), ParCoolProgressionConfig.dumbbellXp(DumbbellLogic.MAX_SCORE)))), col2X, startY + 37, 0xAAAAAA, false);
            guiGraphics.m_280614_(this.f_96547_,
                    tr("deadlift", green(tr("deadlift_range", ParCoolProgressionConfig.deadliftRepXp(DeadliftLogic.MIN_WEIGHT_LEVEL), ParCoolProgressionConfig.deadliftRepXp(DeadliftLogic.MAX_WEIGHT_LEVEL)))), col2X, startY + 46, 0xAAAAAA, false);

            guiGraphics.m_280614_(this.f_96547_, tr("tag_agility").m_130940_(ChatFormatting.AQUA), col2X, startY + 57, 0xFFFFFF, false);
            // Shows the XP per award together with the blocks run per XP, formatted through fmt.
            guiGraphics.m_280614_(this.f_96547_,
                    tr("sprinting", green(tr("sprint_value", ParCoolProgressionConfig.SPRINT_AGILITY_XP.get(),
                            ParCoolProgressionConfig.fmt(ParCoolProgressionConfig.SPRINT_BLOCKS_PER_XP.get())))), col2X, startY + 66, 0xAAAAAA, false);
            guiGraphics.m_280614_(this.f_96547_,
                    tr("treadmill", green(tr("treadmill_value", ParCoolProgressionConfig.treadmillMaxXp()))), col2X, startY + 75, 0xAAAAAA, false);

            // === COLUMN 1 (BOTTOM): ROADMAP ===
            startY = 130;
            // The roadmap panel starts at y 125, below the strength and agility box, which ends at
            // 120.
            guiGraphics.m_280509_(col1X - 5, startY - 5, col1X + barWidth + 5, startY + 105, 0x55000000);
            guiGraphics.m_280614_(this.f_96547_, tr("ability_roadmap").m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD), col1X, startY, 0xFFFFFF, false);

            // Roadmap columns: direct drawString with pose transformations
            guiGraphics.m_280168_().m_85836_();
            // After this translate, the column origin is (0,0), so the entry coordinates below are
            // local and get multiplied by the scale.
            guiGraphics.m_280168_().m_252880_(col1X, startY + 15, 0);
            guiGraphics.m_280168_().m_85841_(roadmapScale, roadmapScale, 1.0F); // compact, STRAIGHT
            guiGraphics.m_280614_(this.f_96547_, tr("strength").m_130940_(ChatFormatting.RED), 0, 0, 0xFFFFFF, false);
            for (int i = 0; i < strAbilities.size(); i++) {
                Ability ab = strAbilities.get(i);
                // An entry is green once the player's level reaches its requirement and grey
                // otherwise. Rows are 10 units apart in scaled space, so at the default 0.8 scale
                // they are 8 screen pixels apart.
                int color = strLvl >= ab.reqLevel ? 0x55FF55 : 0x888888;
                guiGraphics.m_280614_(this.f_96547_, tr("ability_entry", ab.reqLevel, ab.name()), 0, 14 + i * 10, color, false);
            }

            // A shift of 10/scale in scaled space equals 10 screen pixels. Together with x 115
            // scaled, the agility column starts 115*scale+10 pixels right of col1X, e.g. 102 at
            // scale 0.8.
            guiGraphics.m_280168_().m_252880_(10.0F / roadmapScale, 0, 0);
            guiGraphics.m_280614_(this.f_96547_, tr("agility").m_130940_(ChatFormatting.AQUA), 115, 0, 0xFFFFFF, false);
            for (int i = 0; i < agiAbilities.size(); i++) {
                Ability ab = agiAbilities.get(i);
                int color = agiLvl >= ab.reqLevel ? 0x55FF55 : 0x888888;
                guiGraphics.m_280614_(this.f_96547_, tr("ability_entry", ab.reqLevel, ab.name()), 115, 14 + i * 10, color, false);
            }
            // Pops the pose pushed for the roadmap, so its translate and scale do not reach the
            // unlocked panel.
            guiGraphics.m_280168_().m_85849_();

            // === COLUMN 2 (BOTTOM): UNLOCKED ABILITIES ===
            startY += 10;
            // startY is now 140, so this panel sits 10 pixels lower than the roadmap panel while
            // using the same 105-pixel height.
            guiGraphics.m_280509_(col2X - 5, startY - 5, col2X + barWidth + 5, startY + 105, 0x55000000);
            guiGraphics.m_280509_(col2X - 5, startY - 5, col2X - 3, startY + 105, 0xFF55FF55);
            guiGraphics.m_280614_(this.f_96547_, tr("unlocked_arsenal").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD), col2X, startY, 0xFFFFFF, false);

            // Unlocked-arsenal columns: same direct transformations
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(col2X, startY + 15, 0);
            guiGraphics.m_280168_().m_85841_(roadmapScale, roadmapScale, 1.0F); // compact, STRAIGHT
            guiGraphics.m_280614_(this.f_96547_, tr("strength").m_130940_(ChatFormatting.RED), 0, 0, 0xFFFFFF, false);
            // Counts only unlocked entries, so they stack with no gaps where locked ones are
            // skipped. A count of zero afterwards triggers the placeholder.
            int strOffset = 0;
            for (Ability ab : strAbilities) {
                if (strLvl >= ab.reqLevel) {
                    // Uses the same 10-unit row spacing and scale as the roadmap, so unlocked rows
                    // line up with roadmap rows when nothing is skipped.
                    guiGraphics.m_280614_(this.f_96547_, tr("unlocked_entry", ab.name()), 0, 14 + strOffset * 10, 0xFFFFFF, false);
                    strOffset++;
                }
            }
            if (strOffset == 0) {
                guiGraphics.m_280614_(this.f_96547_, tr("none_yet").m_130940_(ChatFormatting.DARK_GRAY), 0, 14, 0xFFFFFF, false);
            }

            // Same 10-screen-pixel shift as in the roadmap, so both agility columns start at the
            // same relative x.
            guiGraphics.m_280168_().m_252880_(10.0F / roadmapScale, 0, 0);
            guiGraphics.m_280614_(this.f_96547_, tr("agility").m_130940_(ChatFormatting.AQUA), 115, 0, 0xFFFFFF, false);
            int agiOffset = 0;
            for (Ability ab : agiAbilities) {
                if (agiLvl >= ab.reqLevel) {
                    guiGraphics.m_280614_(this.f_96547_, tr("unlocked_entry", ab.name()), 115, 14 + agiOffset * 10, 0xFFFFFF, false);
                    agiOffset++;
                }
            }
            if (agiOffset == 0) {
                guiGraphics.m_280614_(this.f_96547_, tr("none_yet").m_130940_(ChatFormatting.DARK_GRAY), 115, 14, 0xFFFFFF, false);
            }
            // Closes the push made for the unlocked panel. Every push in this method has exactly
            // one matching pop.
            guiGraphics.m_280168_().m_85849_();
        });
    }

    // ===== Translation/formatting helpers =====

    private static MutableComponent tr(String key, Object... args) {
        // Every key gets the gui.parcoolprogression. prefix, and the varargs fill the
        // translation's placeholders in order.
        return Component.m_237110_("gui.parcoolprogression." + key, args);
    }

    /** Copies the component and colours it reward-green */
    private static MutableComponent green(Component c) {
        return c.m_6881_().m_130940_(ChatFormatting.GREEN);
    }

    /** The level argument: the number below the max level, the translated "max" at the cap */
    private static Component levelArg(int level) {
        // Uses the same cap as the max_level XP text, so a level at or above maxLevel shows the
        // translated max instead of a number.
        return level >= ProgressionLogic.maxLevel()
                ? tr("max")
                : Component.m_237113_(String.valueOf(level));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
