// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext: a collision context made for an entity.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);

    /**
     * Entity ignored, unlike Minecraft.
     */
    public EntityCollisionContext(Entity entity) {
    }
}
