// Stand-in for Bukkit's MemorySection: nested sections kept in order, read by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection section)
                section.getKeys(true).forEach(child -> keys.add(key + "." + child));
        });
        return keys;
    }

    @Override
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0)
            return map.get(path);
        return map.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
    }

    /**
     * A map value becomes a section, so YAML loaded from a file reads by path.
     */
    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            if (!(map.get(head) instanceof MemorySection))
                map.put(head, new MemorySection());
            ((MemorySection) map.get(head)).set(path.substring(dot + 1), value);
        } else if (value instanceof Map<?, ?> values) {
            MemorySection section = new MemorySection();
            values.forEach((key, child) -> section.set(String.valueOf(key), child));
            map.put(path, section);
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    /**
     * Sections turned back into plain maps, as YAML writes them.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value instanceof MemorySection section ? section.toMap() : value));
        return values;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Same test as contains, so any value that get returns counts; Bukkit's isSet ignores
        // values that come only from defaults.
        return get(path) != null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values)
            for (Object value : values)
                if (value != null && !(value instanceof Map || value instanceof List))
                    list.add(value.toString());
        return list;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        if (get(path) instanceof List<?> values)
            for (Object value : values) {
                if (value instanceof Number number)
                    list.add(number.intValue());
                else if (value instanceof String text && text.matches("-?\\d+"))
                    list.add(Integer.parseInt(text));
            }
        return list;
    }
}
