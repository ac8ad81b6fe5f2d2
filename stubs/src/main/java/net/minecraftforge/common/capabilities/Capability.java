// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: the identity of a capability type (one per
// type name, from CapabilityManager).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
