// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: mod-bus event where mods add their
// key mappings (the client's key handling finds every mapping through KeyMapping).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    /**
     * Empty in this stub, unlike Forge, which adds the mapping to the game options.
     */
    public void register(KeyMapping key) {
    }
}
