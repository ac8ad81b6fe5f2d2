// Stand-in for Minecraft's net.minecraft.server.packs.resources.ReloadableResourceManager: resources read from the classpath as the one loaded pack ("<assets|data>/<namespace>/<path>").
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

/**
 * Reads resources from the classpath alone, unlike Minecraft's, which searches its loaded packs.
 */
public class ReloadableResourceManager implements ResourceManager {
    private final PackType type;

    public ReloadableResourceManager(PackType type) { this.type = type; }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = type.getDirectory() + "/" + location.m_135827_() + "/" + location.m_135815_();
        URL url = ReloadableResourceManager.class.getClassLoader().getResource(path);
        return Optional.ofNullable(url).map(Resource::new);
    }
}
