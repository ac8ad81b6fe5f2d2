// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths: game folders; the host loader sets the game folder
// at boot and CONFIGDIR is <gamedir>/config.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    /**
     * Only CONFIGDIR; Forge also has GAMEDIR and MODSDIR.
     */
    CONFIGDIR("config");

    private static Path gameDir = Paths.get(".").toAbsolutePath().normalize();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Host loader: points every path at this game folder and creates the config folder. */
    public static void setup(Path gameDirectory) {
        gameDir = gameDirectory.toAbsolutePath().normalize();
        try {
            Files.createDirectories(CONFIGDIR.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
