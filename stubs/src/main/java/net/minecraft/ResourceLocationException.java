// Stand-in for Minecraft's net.minecraft.ResourceLocationException: thrown for a resource location with characters Minecraft does not allow.
package net.minecraft;

/**
 * Minecraft also has a constructor taking a cause.
 */
public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
