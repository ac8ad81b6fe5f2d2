// Stand-in for Minecraft's net.minecraft.server.packs.PackType: client resources live under "assets".
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets");

    private final String directory;

    PackType(String directory) { this.directory = directory; }

    public String getDirectory() { return directory; }
}
