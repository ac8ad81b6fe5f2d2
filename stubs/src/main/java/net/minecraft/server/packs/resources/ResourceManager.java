// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: the resource provider of the loaded packs.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
