// Stand-in for Forge's net.minecraftforge.fml.ModList: the ids of the loaded mods (filled by the host loader).
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** Host loader: sets the loaded mod ids. */
    public void setLoaded(Collection<String> modIds) {
        ids.clear();
        ids.addAll(modIds);
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }
}
