/*
 * Loads every bundled message file under messages/ so each exists on disk and is version-checked,
 * then returns the one matching the configured language, falling back to the first entry.
 */
package me.zenroro.simpleupgrades.api.files;

import java.util.Arrays;
import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

public class LangLoader {

    private static final List<String> disponibleLangs = Arrays.asList("en_EN", "it_IT", "CUSTOM");

    public static FileManager loadLangs(int version) {

        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        String selectedLang = plugin.getConfigManager().getConfiguration().getString("language");
        FileManager langManager = null;

        for (String lang : disponibleLangs) {
            // Case is ignored, e.g. 'it_it' selects it_IT, and the listed spelling replaces the
            // configured one for the log.
            if (lang.equalsIgnoreCase(selectedLang)) {
                selectedLang = lang;
                langManager = new FileManager(String.format("messages/%s.yml", lang), version).loadFile();
            } else {
                new FileManager(String.format("messages/%s.yml", lang), version).loadFile();
            }
        }

        // A null or unknown language leaves no match, so en_EN is loaded.
        if (langManager == null) {
            selectedLang = disponibleLangs.get(0);
            langManager = new FileManager(String.format("messages/%s.yml", selectedLang), version).loadFile();
        }

        plugin.getLogger().info(String.format("Selected language: %s", selectedLang));

        return langManager;
    }
}
