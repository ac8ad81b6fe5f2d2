// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions: an entity's width and height and the box they make.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_; // width
    public final float f_20378_; // height

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** makeBoundingBox(Vec3): the box standing on the given feet position. */
    public AABB m_20393_(Vec3 pos) {
        double half = f_20377_ / 2.0;
        return new AABB(pos.f_82479_ - half, pos.f_82480_, pos.f_82481_ - half,
                pos.f_82479_ + half, pos.f_82480_ + f_20378_, pos.f_82481_ + half);
    }
}
