// Stand-in for Bukkit's PersistentDataType: the STRING type alone.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

    PersistentDataType<String, String> STRING = new PersistentDataType<>() {
    };
}
