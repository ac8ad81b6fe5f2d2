// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: a titled screen with a size, its widgets, rendering of those widgets and closing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by Minecraft.setScreen: sets the size, drops old widgets and runs init(). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    /** init() */
    protected void m_7856_() {
    }

    /** addRenderableWidget(T) */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** render(GuiGraphics, int, int, float): draws the widgets. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground(GuiGraphics): the dark in-game backdrop. */
    public void m_280273_(GuiGraphics graphics) {
        // Always this gradient here; with no level Minecraft draws the dirt backdrop instead.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** isPauseScreen() */
    public boolean m_7043_() {
        return true;
    }

    /** onClose(): closes this screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** The first child under the mouse that takes the click. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            // Minecraft also gives focus to the child that takes the click; this stub does not.
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public Component getTitle() {
        return f_96539_;
    }

    public List<GuiEventListener> children() {
        return children;
    }
}
