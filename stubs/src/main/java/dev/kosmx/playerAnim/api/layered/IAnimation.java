// Stand-in for PlayerAnimator's dev.kosmx.playerAnim.api.layered.IAnimation: one animation layer of a player; the
// player model asks it for each part's transform.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public interface IAnimation {
    boolean isActive();

    /** Called once per client tick while the layer is in a player's stack. */
    default void tick() {
    }

    /** The part's transform: {@code value0} is what lower layers produced. */
    Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0);

    /** Called before a frame's transforms are read. */
    void setupAnim(float tickDelta);
}
