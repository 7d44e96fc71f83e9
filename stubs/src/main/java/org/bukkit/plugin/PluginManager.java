// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    public final Set<String> enabled = new HashSet<>();
    // Each @EventHandler method with its listener, in the order the listeners were registered
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    public boolean isPluginEnabled(String name) { return enabled.contains(name); }

    /** Calls every handler whose parameter type accepts the event, unless it ignores cancelled events and this one is. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            boolean skip = handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (handler.getValue().getParameterTypes()[0].isInstance(event) && !skip) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass event to " + handler.getKey(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
