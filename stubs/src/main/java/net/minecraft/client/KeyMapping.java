// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding that counts clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** Every mapping by name, as the game keeps them; a newer mapping with the same name replaces the old one. */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final IKeyConflictContext conflictContext;
    private final InputConstants.Type type;
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    /** Forge's constructor with a conflict context. */
    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.type = type;
        this.keyCode = keyCode;
        ALL.put(name, this);
    }

    /** consumeClick(): takes one pending click, if any. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** matches(int keysym, int scancode) */
    public boolean m_90832_(int keysym, int scancode) {
        // Minecraft matches by scancode only when the keysym is unknown; otherwise only a KEYSYM
        // binding can match.
        if (type == InputConstants.Type.KEYSYM) return keysym == keyCode;
        if (type == InputConstants.Type.SCANCODE) return scancode == keyCode;
        return false;
    }

    /** matchesMouse(int button) */
    public boolean m_90830_(int button) {
        return type == InputConstants.Type.MOUSE && button == keyCode;
    }

    // Readable members used by the host.
    public String getName() { return name; }
    public IKeyConflictContext getKeyConflictContext() { return conflictContext; }
    public InputConstants.Type getType() { return type; }
    public int getKeyCode() { return keyCode; }
    /**
     * Ignored here; Minecraft records the pressed state that isDown() reports.
     */
    public void setDown(boolean down) {}
    public void click() { clickCount++; }

    /** Every mapping bound to this input (active context or not). */
    public static List<KeyMapping> bound(InputConstants.Type type, int code) {
        List<KeyMapping> out = new ArrayList<>();
        for (KeyMapping k : ALL.values()) {
            if (k.type == type && k.keyCode == code) out.add(k);
        }
        return out;
    }
}
