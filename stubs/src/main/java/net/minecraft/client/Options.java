// Stand-in for Minecraft's net.minecraft.client.Options: the vanilla key bindings the mod reads and the camera type.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    /** keyShift (host use) */
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    /** keyUse (host use) */
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    /** keyAttack */
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");

    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType() */
    public CameraType m_92176_() {
        return cameraType;
    }

    /** setCameraType(CameraType) */
    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }
}
