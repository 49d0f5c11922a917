// Stand-in for Bukkit's PersistentDataContainer: values kept under namespaced keys in an item's meta.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        values.put(key, value);
    }

    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        // Ignores the type: any value under the key counts, where Bukkit's also checks it matches
        // the type.
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        return (Z) values.get(key);
    }

    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PersistentDataContainer container && values.equals(container.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
