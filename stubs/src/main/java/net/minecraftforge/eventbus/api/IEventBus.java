// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: register listeners, post events.
// addListener takes a Consumer that is also Serializable, so the bus can read the event type from the lambda.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * Lacks Forge's addGenericListener and unregister.
 */
public interface IEventBus {
    /** A listener lambda or method reference; Serializable so its event type can be read back. */
    interface Listener<T> extends Consumer<T>, Serializable {
    }

    /** A Class registers its static @SubscribeEvent methods; any other object its instance methods. */
    void register(Object target);

    <T extends Event> void addListener(Listener<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Runs every matching listener; returns true when the event ended up canceled. */
    boolean post(Event event);
}
