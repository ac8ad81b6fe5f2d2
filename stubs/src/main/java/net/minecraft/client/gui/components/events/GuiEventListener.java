// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: something on a screen that can take a mouse click.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked(double, double, int): true when the click was used. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
