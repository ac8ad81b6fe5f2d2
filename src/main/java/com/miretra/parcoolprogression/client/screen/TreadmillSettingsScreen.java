/*
 * Client screen for choosing a treadmill speed and incline before a run. Both values are clamped
 * into TreadmillLogic's ranges when the screen is built and on every step press, and each of the
 * four step buttons has a flag that tracks whether its step is still possible. Start sends a
 * TreadmillStartPacket with the block position, speed and incline to the server and then closes.
 * Each frame shows both values and a multiplier computed locally from them.
 */
package com.miretra.parcoolprogression.client.screen;

import com.miretra.parcoolprogression.logic.TreadmillLogic;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.TreadmillStartPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class TreadmillSettingsScreen extends Screen {

    /**
     * Local copies of TreadmillLogic's bounds keep the clamps below short and make them match the
     * server-side constants.
     */
    private static final int MIN_SPEED = TreadmillLogic.MIN_SPEED;
    private static final int MAX_SPEED = TreadmillLogic.MAX_SPEED;
    private static final int MIN_INCLINE = TreadmillLogic.MIN_INCLINE;
    private static final int MAX_INCLINE = TreadmillLogic.MAX_INCLINE;

    private final BlockPos pos;
    private int speed;
    private int incline;

    private Button speedMinus;
    private Button speedPlus;
    private Button inclineMinus;
    private Button inclinePlus;

    /**
     * Builds the screen with the values to preselect and hands it to the client instance.
     */
    public static void open(BlockPos pos, int initialSpeed, int initialIncline) {
        Minecraft.m_91087_().m_91152_(new TreadmillSettingsScreen(pos, initialSpeed, initialIncline));
    }

    public TreadmillSettingsScreen(BlockPos pos, int initialSpeed, int initialIncline) {
        super(Component.m_237115_("screen.parcoolprogression.treadmill.title"));
        this.pos = pos;
        // Each initial value is clamped on its own, so an out-of-range speed does not affect the
        // incline.
        this.speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, initialSpeed));
        this.incline = Math.max(MIN_INCLINE, Math.min(MAX_INCLINE, initialIncline));
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 - 40;

        this.speedMinus = this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
            this.speed = Math.max(MIN_SPEED, this.speed - 1);
            updateButtons();
        }).m_252987_(cx - 100, y, 20, 20).m_253136_());

        this.speedPlus = this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
            this.speed = Math.min(MAX_SPEED, this.speed + 1);
            updateButtons();
        }).m_252987_(cx + 80, y, 20, 20).m_253136_());

        // The incline row sits 30 below the speed row and uses the same x positions, so the two
        // pairs of buttons line up as columns.
        this.inclineMinus = this.m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> {
            this.incline = Math.max(MIN_INCLINE, this.incline - 1);
            updateButtons();
        }).m_252987_(cx - 100, y + 30, 20, 20).m_253136_());

        this.inclinePlus = this.m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> {
            this.incline = Math.min(MAX_INCLINE, this.incline + 1);
            updateButtons();
        }).m_252987_(cx + 80, y + 30, 20, 20).m_253136_());

        // Start and cancel sit 75 below the top row, each 95 wide with a 10 gap centred on cx.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.parcoolprogression.treadmill.start"), b -> start())
                .m_252987_(cx - 100, y + 75, 95, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.parcoolprogression.treadmill.cancel"), b -> m_7379_())
                .m_252987_(cx + 5, y + 75, 95, 20).m_253136_());

        // Must run after all four step buttons are assigned, because updateButtons reads every one
        // of them.
        updateButtons();
    }

    private void updateButtons() {
        // Each flag is true only while its step stays in range, e.g. at MAX_SPEED the speed plus
        // flag is false.
        this.speedMinus.f_93623_ = this.speed > MIN_SPEED;
        this.speedPlus.f_93623_ = this.speed < MAX_SPEED;
        this.inclineMinus.f_93623_ = this.incline > MIN_INCLINE;
        this.inclinePlus.f_93623_ = this.incline < MAX_INCLINE;
    }

    private void start() {
        NetworkHandler.INSTANCE.sendToServer(new TreadmillStartPacket(pos, speed, incline));
        // After sending, the screen closes through the same call the cancel button uses.
        m_7379_();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);

        int cx = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 - 40;

        gfx.m_280653_(this.f_96547_, this.f_96539_, cx, y - 25, 0xFFFFFF);

        // Each value label is placed 6 below the top of its button row, centred between that row's
        // minus and plus.
        gfx.m_280653_(this.f_96547_, Component.m_237110_("screen.parcoolprogression.treadmill.speed", speed), cx, y + 6, 0xFFFFFF);
        gfx.m_280653_(this.f_96547_, Component.m_237110_("screen.parcoolprogression.treadmill.incline", incline), cx, y + 36, 0xFFFFFF);

        // Incline counts double per step compared with speed: speed 3 and incline 2 give 1.0 + 0.3
        // + 0.4 = 1.7, shown with one decimal place.
        float multiplier = 1.0f + (speed * 0.1f) + (incline * 0.2f);
        gfx.m_280653_(this.f_96547_,
                Component.m_237110_("screen.parcoolprogression.treadmill.multiplier", String.format("%.1f", multiplier)),
                cx, y + 58, 0xFFAA00);

        // The superclass call comes last, after every label has been drawn.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
