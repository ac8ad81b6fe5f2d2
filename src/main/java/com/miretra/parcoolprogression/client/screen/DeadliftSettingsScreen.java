/*
 * Client screen for choosing a deadlift weight level before a set starts. The level is clamped
 * into DeadliftLogic's range when the screen is built and on every minus or plus press, and the
 * two step buttons' flags track whether another step is possible. Start sends a
 * DeadliftStartPacket with the block position and chosen level to the server and then closes. Each
 * frame shows the level together with the XP multiplier and per-rep XP that the config gives for
 * it.
 */
package com.miretra.parcoolprogression.client.screen;

import com.miretra.parcoolprogression.config.ParCoolProgressionConfig;
import com.miretra.parcoolprogression.logic.DeadliftLogic;
import com.miretra.parcoolprogression.networking.DeadliftStartPacket;
import com.miretra.parcoolprogression.networking.NetworkHandler;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class DeadliftSettingsScreen extends Screen {

    private final BlockPos pos;
    private int weightLevel;

    private Button levelMinus;
    private Button levelPlus;

    /**
     * Builds the screen and hands it to the client instance, so callers only need the block
     * position and the level to preselect.
     */
    public static void open(BlockPos pos, int initialWeightLevel) {
        Minecraft.m_91087_().m_91152_(new DeadliftSettingsScreen(pos, initialWeightLevel));
    }

    public DeadliftSettingsScreen(BlockPos pos, int initialWeightLevel) {
        super(Component.m_237115_("screen.parcoolprogression.deadlift.title"));
        this.pos = pos;
        // An out-of-range initial level is clamped, e.g. a value above MAX_WEIGHT_LEVEL opens at
        // MAX_WEIGHT_LEVEL.
        this.weightLevel = Math.max(DeadliftLogic.MIN_WEIGHT_LEVEL, Math.min(DeadliftLogic.MAX_WEIGHT_LEVEL, initialWeightLevel));
    }

    @Override
    protected void m_7856_() {
        // Layout is centred: on a 400 by 300 window cx is 200 and y is 110, so minus sits at x
        // 100, plus at x 280, and both 20 wide.
        int cx = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 - 40;

        this.levelMinus = this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
            this.weightLevel = Math.max(DeadliftLogic.MIN_WEIGHT_LEVEL, this.weightLevel - 1);
            updateButtons();
        }).m_252987_(cx - 100, y, 20, 20).m_253136_());

        this.levelPlus = this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
            this.weightLevel = Math.min(DeadliftLogic.MAX_WEIGHT_LEVEL, this.weightLevel + 1);
            updateButtons();
        }).m_252987_(cx + 80, y, 20, 20).m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.parcoolprogression.deadlift.start"), b -> start()
        ).m_252987_(cx - 100, y + 50, 95, 20).m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.parcoolprogression.deadlift.cancel"), b -> m_7379_()
        ).m_252987_(cx + 5, y + 50, 95, 20).m_253136_());

        // Must run after both step buttons are assigned, because updateButtons reads both fields.
        updateButtons();
    }

    private void updateButtons() {
        // Each flag is true only while a further step in that direction stays in range, so at
        // MIN_WEIGHT_LEVEL the minus flag is false.
        this.levelMinus.f_93623_ = this.weightLevel > DeadliftLogic.MIN_WEIGHT_LEVEL;
        this.levelPlus.f_93623_ = this.weightLevel < DeadliftLogic.MAX_WEIGHT_LEVEL;
    }

    private void start() {
        NetworkHandler.INSTANCE.sendToServer(new DeadliftStartPacket(pos, weightLevel));
        // After sending, the screen closes through the same call the cancel button uses.
        m_7379_();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);

        // Recomputed from the same formula as in m_7856_, so the labels line up with the buttons.
        int cx = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 - 40;

        gfx.m_280653_(this.f_96547_, this.f_96539_, cx, y - 25, 0xFFFFFF);

        gfx.m_280653_(this.f_96547_,
                Component.m_237110_("screen.parcoolprogression.deadlift.weight", this.weightLevel),
                cx, y + 6, 0xFFFFFF);

        // Both values are read from the config for the current level on every frame, so they
        // change as soon as the level is stepped.
        double xpMult = ParCoolProgressionConfig.deadliftWeightMultiplier(this.weightLevel);
        int xpPerRep = ParCoolProgressionConfig.deadliftRepXp(this.weightLevel);

        gfx.m_280653_(this.f_96547_,
                Component.m_237110_("screen.parcoolprogression.deadlift.xp_info",
                        formatMultiplier(xpMult), xpPerRep),
                cx, y + 19, 0x55FF55);

        gfx.m_280653_(this.f_96547_,
                Component.m_237115_("screen.parcoolprogression.deadlift.hint"),
                cx, y + 30, 0xFFAA00);

        // The superclass call comes last, after every label has been drawn.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private static String formatMultiplier(double value) {
        // Locale.ROOT forces a dot separator so the trimming below works: 1.50 becomes 1.5, 2.00
        // becomes 2. then 2, and 0.25 is left as is.
        String s = String.format(Locale.ROOT, "%.2f", value);
        if (s.contains(".")) s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        return s;
    }
}
