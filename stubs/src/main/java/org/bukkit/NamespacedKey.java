// Stand-in for Bukkit's NamespacedKey: a namespace (a plug-in's lower-case name, or minecraft) and a key.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }
}
