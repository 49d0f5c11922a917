// Stand-in for Bukkit's PluginManager: enabled plug-ins by name, and events handed to the @EventHandler methods of
// registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are seen; Bukkit also finds the listener class's private handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                continue;
            try {
                HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                method.setAccessible(true);
                handlers.register(new HandlerList.Handler(plugin, listener, method));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No static getHandlerList in " + method.getParameterTypes()[0], e);
            }
        }
    }

    public void callEvent(Event event) {
        // Every handler gets the event, cancelled or not, with no ignoreCancelled check here,
        // unlike Bukkit.
        for (HandlerList.Handler handler : event.getHandlers().getHandlers()) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
                Bukkit.getServer().print(String.format("[Server] Could not pass event %s to %s: %s",
                        event.getClass().getSimpleName(), handler.plugin().getName(), e.getCause()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
