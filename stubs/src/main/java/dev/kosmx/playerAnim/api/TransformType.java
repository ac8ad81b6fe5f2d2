// Stand-in for PlayerAnimator's dev.kosmx.playerAnim.api.TransformType: which transform of a model part is asked for.
package dev.kosmx.playerAnim.api;

public enum TransformType {
    POSITION,
    ROTATION,
    SCALE,
    BEND
}
