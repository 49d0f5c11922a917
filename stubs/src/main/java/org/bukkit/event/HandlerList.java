// Stand-in for Bukkit's HandlerList: the registered handlers of one event class, in registration order.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<Handler> handlers = new ArrayList<>();

    public record Handler(Plugin plugin, Listener listener, Method method) {
    }

    public HandlerList() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /**
     * Kept in registration order; Bukkit's HandlerList orders handlers by EventPriority.
     */
    public synchronized void register(Handler handler) {
        handlers.add(handler);
    }

    public synchronized List<Handler> getHandlers() {
        return List.copyOf(handlers);
    }

    public static void unregisterAll(Listener listener) {
        synchronized (ALL) {
            ALL.forEach(list -> list.handlers.removeIf(handler -> handler.listener() == listener));
        }
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL) {
            ALL.forEach(list -> list.handlers.removeIf(handler -> handler.plugin() == plugin));
        }
    }
}
