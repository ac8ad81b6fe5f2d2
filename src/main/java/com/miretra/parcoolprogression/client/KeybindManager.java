package com.miretra.parcoolprogression.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/**
 * Key bindings for the mod.
 *
 * Registered in {@link ClientEvents} via the {@code RegisterKeyMappingsEvent}.
 */
public class KeybindManager {

    public static final String KEY_CATEGORY_PARCOOL = "key.categories.parcoolprogression";
    /**
     * Translation keys; renaming them needs matching entries in the language files.
     */
    public static final String KEY_OPEN_PROGRESSION = "key.parcoolprogression.open_character_sheet";

    /**
     * Keybind to open the character sheet screen. Defaults to H and only works
     * in the game world (IN_GAME context).
     */
    public static final KeyMapping OPEN_PROGRESSION_KEY = new KeyMapping(
        KEY_OPEN_PROGRESSION,
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_H,
        KEY_CATEGORY_PARCOOL
    );
}
