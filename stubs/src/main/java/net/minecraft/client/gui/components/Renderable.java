// Stand-in for Minecraft's net.minecraft.client.gui.components.Renderable: something that draws itself into a GuiGraphics.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    /** render(GuiGraphics, int mouseX, int mouseY, float partialTick) */
    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
