// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: the input types a KeyMapping can bind to.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** Where a key code comes from: a keyboard key (GLFW key code), a scancode, or a mouse button. */
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
