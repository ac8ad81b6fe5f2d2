// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: created as an anonymous subclass
// (new CapabilityToken<>(){}) so the capability's type can be read from the generic superclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType pt) t = pt.getRawType();
        return ((Class<?>) t).getName();
    }
}
