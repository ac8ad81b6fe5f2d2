// Stand-in for Minecraft's net.minecraft.client.gui.components.Button: a labelled button that runs its OnPress when clicked; built with Button.Builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Runs its OnPress on click and is built from a label, callback and bounds; unlike Minecraft's
 * button, it draws a flat fill instead of a textured box, and its Builder has no tooltip or
 * narration.
 */
public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    protected final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder(Component, OnPress) */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress();
    }

    /** Draws the button box and its label, grey when inactive. */
    @Override
    protected void renderWidget(GuiGraphics graphics) {
        graphics.m_280509_(getX(), getY(), getX() + getWidth(), getY() + getHeight(), f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        graphics.m_280653_(Minecraft.m_91087_().font, getMessage(), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds(int x, int y, int width, int height) */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build() */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
