// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConstructor;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<?, ?> values;

    public PluginDescriptionFile(String name, String version, String main) {
        values = Map.of("name", name, "version", version, "main", main);
    }

    public PluginDescriptionFile(InputStream stream) {
        values = new Yaml(new YamlConstructor()).load(stream);
    }

    public String getName() {
        // A missing key gives the string "null"; Bukkit's loader rejects a plugin.yml without
        // name, version or main.
        return String.valueOf(values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    public List<String> getAuthors() {
        Object authors = values.containsKey("authors") ? values.get("authors") : values.get("author");
        return authors instanceof List<?> list ? list.stream().map(String::valueOf).toList() : authors == null ? List.of() : List.of(authors.toString());
    }

    public Map<String, Map<String, Object>> getCommands() {
        return section("commands");
    }

    public Map<String, Map<String, Object>> getPermissions() {
        return section("permissions");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> section(String key) {
        Object section = values.get(key);
        return section instanceof Map ? (Map<String, Map<String, Object>>) section : Map.of();
    }
}
