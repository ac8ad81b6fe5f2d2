// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: the two physical sides; the stand-in game runs as CLIENT.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
