// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: an effect kind (slowness, ...) identified by its name.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
