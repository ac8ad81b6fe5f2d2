// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: the identity of a capability type (one per
// type name, from CapabilityManager), registered by RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public boolean isRegistered() {
        return registered;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
