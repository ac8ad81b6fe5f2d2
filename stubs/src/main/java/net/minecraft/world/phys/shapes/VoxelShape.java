// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: a shape kept as a plain list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Holds the boxes exactly as given, and forAllBoxes returns them unchanged; Minecraft's abstract
 * VoxelShape stores a voxel grid and reports boxes worked out from it.
 */
public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** isEmpty() */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** move(x, y, z) */
    public VoxelShape m_83216_(double x, double y, double z) {
        List<AABB> moved = new ArrayList<>();
        for (AABB b : boxes) moved.add(b.m_82386_(x, y, z));
        return new VoxelShape(moved);
    }

    /** forAllBoxes(consumer) */
    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (AABB b : boxes)
            consumer.m_83161_(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
