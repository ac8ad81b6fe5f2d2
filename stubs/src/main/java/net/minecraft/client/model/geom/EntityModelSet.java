// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: the baked entity models; the stand-in has no models, so it is empty.
package net.minecraft.client.model.geom;

/**
 * Has no bakeLayer(), unlike Minecraft.
 */
public class EntityModelSet {
}
