// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.model.CoreGeoBone: one named bone of a geo
// model with its hidden flag.
package software.bernie.geckolib.core.animatable.model;

public class CoreGeoBone {
    private final String name;
    private boolean hidden;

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

    /**
     * Ignored here; GeckoLib stores the bone's position.
     */
    public void setPosY(float posY) {
    }

    public void setPosZ(float posZ) {
    }
}
