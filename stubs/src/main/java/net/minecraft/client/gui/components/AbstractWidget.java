// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: a positioned widget with a label, active and visible flags, taking left clicks inside its bounds.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A fixed-bounds widget that sends left clicks inside its bounds to onClick; unlike Minecraft's,
 * it plays no click sound, tracks no hover state and cannot be moved or resized.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    /** active */
    public boolean f_93623_ = true;
    public boolean visible = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) renderWidget(graphics);
    }

    protected abstract void renderWidget(GuiGraphics graphics);

    /** A left click inside the bounds of an active, visible widget is used. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !visible || button != 0) return false;
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
}
