// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext: a collision context that remembers its entity.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);

    private final Entity entity;

    public EntityCollisionContext(Entity entity) {
        this.entity = entity;
    }

    /** getEntity() (null for the empty context) */
    public Entity m_193113_() {
        return entity;
    }
}
