// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceProvider: looks up a resource by location.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    /** getResource: empty when no pack has the file */
    Optional<Resource> m_213713_(ResourceLocation location);
}
