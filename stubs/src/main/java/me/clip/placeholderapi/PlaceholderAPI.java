// Stand-in for the PlaceholderAPI plug-in: the registered expansions fill %identifier_parameter% in a text.
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    private final List<PlaceholderExpansion> expansions = new ArrayList<>();

    public void register(PlaceholderExpansion expansion) {
        expansions.add(expansion);
    }

    /**
     * A placeholder that no expansion knows, or whose expansion answers null, is left as it is.
     */
    public String setPlaceholders(OfflinePlayer player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String value = null;
            for (PlaceholderExpansion expansion : expansions)
                if (expansion.getIdentifier().equalsIgnoreCase(matcher.group(1)))
                    value = expansion.onRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(result).toString();
    }
}
