// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.model.CoreGeoBone: one named bone of a geo
// model with its hidden flag and position offset.
package software.bernie.geckolib.core.animatable.model;

public class CoreGeoBone {
    private final String name;
    private boolean hidden;
    private float posY;
    private float posZ;

    public CoreGeoBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public float getPosZ() {
        return posZ;
    }

    public void setPosZ(float posZ) {
        this.posZ = posZ;
    }
}
