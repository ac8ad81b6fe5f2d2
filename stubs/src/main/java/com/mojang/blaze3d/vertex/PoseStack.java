// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: a stack of translate+scale poses (no rotation, no matrices).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** One pose: a point p maps to (t + s * p) on each axis. */
    private static final class Pose {
        float tx, ty, tz, sx = 1, sy = 1, sz = 1;

        Pose copy() {
            Pose p = new Pose();
            p.tx = tx; p.ty = ty; p.tz = tz; p.sx = sx; p.sy = sy; p.sz = sz;
            return p;
        }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose());
    }

    /** translate(float, float, float) */
    public void m_252880_(float x, float y, float z) {
        Pose p = stack.peek();
        p.tx += p.sx * x;
        p.ty += p.sy * y;
        p.tz += p.sz * z;
    }

    /** scale(float, float, float) */
    public void m_85841_(float x, float y, float z) {
        Pose p = stack.peek();
        p.sx *= x;
        p.sy *= y;
        p.sz *= z;
    }

    /** pushPose() */
    public void m_85836_() {
        stack.push(stack.peek().copy());
    }

    /** popPose() */
    public void m_85849_() {
        // Throws when only the base pose remains; Minecraft's popPose removes it unchecked.
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    // Readable helpers for the host: where a local point lands with the current pose.
    public float transformX(float x) { return stack.peek().tx + stack.peek().sx * x; }
    public float transformY(float y) { return stack.peek().ty + stack.peek().sy * y; }
    public float scaleX() { return stack.peek().sx; }
}
