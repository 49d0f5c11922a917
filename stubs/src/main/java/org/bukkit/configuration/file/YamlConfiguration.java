// Stand-in for Bukkit's YamlConfiguration: YAML through snakeyaml, block style, with defaults and a header.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    private static Yaml yaml() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setWidth(Integer.MAX_VALUE);
        dumperOptions.setAllowUnicode(true);
        return new Yaml(new YamlConstructor(), new YamlRepresenter(), dumperOptions);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Invalid YAML", e);
        }
        if (loaded != null && !(loaded instanceof Map))
            throw new InvalidConfigurationException("Top level is not a map", null);
        map.clear();
        if (loaded != null)
            ((Map<?, ?>) loaded).forEach((key, value) -> set(String.valueOf(key), value));
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults)
            defaults.forEach((path, value) -> {
                if (!isSet(path))
                    set(path, value);
            });
        String header = options.header == null ? "" : options.header.lines().map(line -> "# " + line + "\n").collect(Collectors.joining());
        return header + (map.isEmpty() ? "" : yaml().dump(toMap()));
    }

    @Override
    public Object get(String path) {
        // Defaults are matched by the exact path string: a default added as "a.b" is found by
        // get("a.b") but not through get("a") or a section of "a", and getKeys never lists it;
        // Bukkit keeps defaults as a tree of sections.
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    /**
     * A missing or unreadable file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            if (file.exists())
                configuration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configuration;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (BufferedReader in = new BufferedReader(reader)) {
            configuration.loadFromString(in.lines().collect(Collectors.joining("\n")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configuration;
    }
}
