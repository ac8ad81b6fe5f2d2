// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes: building and testing box-list shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    /** empty() */
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    /** block(): the full unit cube. */
    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    /** box(minX, minY, minZ, maxX, maxY, maxZ) in block units. */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Reversed bounds give a box here, since AABB orders them; Minecraft throws
        // IllegalArgumentException.
        return m_83064_(new AABB(x1, y1, z1, x2, y2, z2));
    }

    /** create(box); a box without volume is the empty shape. */
    public static VoxelShape m_83064_(AABB box) {
        // Minecraft treats extents under 1.0E-7 as empty too; here only zero or less is.
        if (box.f_82291_ - box.f_82288_ <= 0 || box.f_82292_ - box.f_82289_ <= 0 || box.f_82293_ - box.f_82290_ <= 0) {
            return EMPTY;
        }
        return new VoxelShape(List.of(box));
    }

    /** or(a, b) */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<AABB> all = new ArrayList<>(a.boxes);
        all.addAll(b.boxes);
        return new VoxelShape(all);
    }

    /** or(first, others...) */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape out = first;
        for (VoxelShape s : others) out = m_83110_(out, s);
        return out;
    }

    /**
     * joinIsNotEmpty(a, b, op): whether some volume lies where op(inside a, inside b) is true.
     * Space is cut along every box face of both shapes; each resulting cell is tested at its centre.
     */
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.m_82701_(false, false)) throw new IllegalArgumentException("op(false, false) is true: infinite shape");
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (VoxelShape s : List.of(a, b)) {
            for (AABB box : s.boxes) {
                xs.add(box.f_82288_); xs.add(box.f_82291_);
                ys.add(box.f_82289_); ys.add(box.f_82292_);
                zs.add(box.f_82290_); zs.add(box.f_82293_);
            }
        }
        Double[] x = xs.toArray(new Double[0]), y = ys.toArray(new Double[0]), z = zs.toArray(new Double[0]);
        for (int i = 0; i + 1 < x.length; i++)
            for (int j = 0; j + 1 < y.length; j++)
                for (int k = 0; k + 1 < z.length; k++) {
                    double cx = (x[i] + x[i + 1]) / 2, cy = (y[j] + y[j + 1]) / 2, cz = (z[k] + z[k + 1]) / 2;
                    if (op.m_82701_(contains(a, cx, cy, cz), contains(b, cx, cy, cz))) return true;
                }
        return false;
    }

    private static boolean contains(VoxelShape s, double x, double y, double z) {
        for (AABB b : s.boxes) {
            if (x > b.f_82288_ && x < b.f_82291_ && y > b.f_82289_ && y < b.f_82292_ && z > b.f_82290_ && z < b.f_82293_) {
                return true;
            }
        }
        return false;
    }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        /** consume(minX, minY, minZ, maxX, maxY, maxZ) */
        void m_83161_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
