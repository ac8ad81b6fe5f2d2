// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: a plain synchronous event bus. Listeners are kept in
// registration order and run by priority; canceled events skip later listeners unless they receive canceled events;
// generic events only reach listeners of their generic type.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Entry(Class<?> eventType, Type generic, EventPriority priority, boolean receiveCanceled,
                         Consumer<Event> handler) {
    }

    private final List<Entry> entries = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(m.getParameterTypes()[0], genericOf(m), sub.priority(), sub.receiveCanceled(), event -> {
                try {
                    m.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                }
            });
        }
    }

    /** The event type (and generic type) is read from the listener method the lambda or method reference runs. */
    @Override
    public <T extends Event> void addListener(Listener<T> consumer) {
        // Forge resolves the event type of any Consumer, but this stub reads it through
        // writeReplace, so a Listener written as a class rather than a lambda or method reference
        // throws IllegalArgumentException here.
        Method target = lambdaTarget(consumer);
        // Forge rejects GenericEvent types in addListener and keeps them for addGenericListener;
        // this stub accepts them and filters by the type argument it finds on the lambda's method.
        addUnchecked(target.getParameterTypes()[target.getParameterCount() - 1], genericOf(target),
                EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        // Forge refuses a GenericEvent type here too, but this stub accepts it with a null
        // generic, so the listener gets events of every generic type.
        addUnchecked(eventType, null, priority, receiveCanceled, consumer);
    }

    @SuppressWarnings("unchecked")
    private void addUnchecked(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled,
            Consumer<?> consumer) {
        add(type, generic, priority, receiveCanceled, (Consumer<Event>) consumer);
    }

    private synchronized void add(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled,
            Consumer<Event> handler) {
        if (!Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Listener for " + type + " which is not an Event");
        }
        entries.add(new Entry(type, generic, priority, receiveCanceled, handler));
    }

    @Override
    public boolean post(Event event) {
        List<Entry> matching = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (!e.eventType.isInstance(event)) continue;
                if (e.generic != null && !(event instanceof GenericEvent<?> g && e.generic.equals(g.getGenericType()))) {
                    continue;
                }
                matching.add(e);
            }
        }
        matching.sort(Comparator.comparingInt(e -> e.priority.ordinal())); // stable: registration order kept
        for (Entry e : matching) {
            if (event.isCanceled() && !e.receiveCanceled) continue;
            e.handler.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    /** The generic type argument of a listener's event parameter (AttachCapabilitiesEvent<Entity> -> Entity), or null. */
    private static Type genericOf(Method m) {
        Type p = m.getGenericParameterTypes()[m.getParameterCount() - 1];
        if (p instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[m.getParameterCount() - 1])) {
            Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof Class<?> || arg instanceof ParameterizedType) {
                return arg instanceof ParameterizedType apt ? apt.getRawType() : arg;
            }
        }
        return null;
    }

    /** The method a serializable lambda or method reference runs; its last parameter is the event. */
    private static Method lambdaTarget(Object lambda) {
        try {
            Method writeReplace = lambda.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            SerializedLambda sl = (SerializedLambda) writeReplace.invoke(lambda);
            ClassLoader loader = lambda.getClass().getClassLoader();
            Class<?> impl = Class.forName(sl.getImplClass().replace('/', '.'), false, loader);
            for (Method m : impl.getDeclaredMethods()) {
                if (m.getName().equals(sl.getImplMethodName())
                        && descriptor(m).equals(sl.getImplMethodSignature())) {
                    if (m.getParameterCount() > 0) return m;
                }
            }
            throw new IllegalArgumentException("Cannot find the listener method of " + sl);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("addListener needs a lambda or method reference", e);
        }
    }

    private static String descriptor(Method m) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> p : m.getParameterTypes()) sb.append(p.descriptorString());
        return sb.append(')').append(m.getReturnType().descriptorString()).toString();
    }
}
