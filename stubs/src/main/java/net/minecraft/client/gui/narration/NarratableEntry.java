// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry: marks a widget the narrator could read (no narrator here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
