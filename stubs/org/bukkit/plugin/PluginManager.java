// Paper API stand-in
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void clearPlugins() { listeners.clear(); }

    /**
     * Unlike Bukkit, ignoreCancelled is ignored and a failing handler's exception propagates
     * instead of being logged.
     */
    public void callEvent(Object event) {
        try {
            for (EventPriority priority : EventPriority.values()) {
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        EventHandler handler = method.getAnnotation(EventHandler.class);
                        if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
