// Stand-in for Bukkit's ConfigurationSection: the members that SimpleUpgrades and ConfigUpdater call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Object get(String path);

    void set(String path, Object value);

    boolean contains(String path);

    boolean isSet(String path);

    boolean isConfigurationSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    int getInt(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<String> getStringList(String path);

    List<Integer> getIntegerList(String path);
}
