// Stand-in for Minecraft's net.minecraft.world.phys.shapes.BooleanOp: how two shapes combine, cell by cell.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    /** AND */
    BooleanOp f_82689_ = (a, b) -> a && b;
    /** OR */
    BooleanOp f_82695_ = (a, b) -> a || b;
    /** ONLY_FIRST */
    BooleanOp f_82685_ = (a, b) -> a && !b;

    /** apply(inFirst, inSecond) */
    boolean m_82701_(boolean a, boolean b);
}
