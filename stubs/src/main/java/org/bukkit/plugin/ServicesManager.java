// Stand-in for Bukkit's ServicesManager: one provider per service class.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // A second provider for a class replaces the first; Bukkit's takes a priority, keeps every
        // provider and picks by priority.
        providers.put(service, new RegisteredServiceProvider<>(provider));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }
}
