/*
 * Checks how the plug-in treats its files at start-up and reload. An older config.yml is merged
 * into the current layout, outdated menu and event files are used right away, and the language
 * setting picks a message file. Each test edits files directly, then restarts or reloads and
 * compares the log and the rewritten YAML.
 */
package me.zenroro.simpleupgrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FilesTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    @Test
    void anOlderConfigIsUpdatedAndKeepsItsEconomySection() throws Exception {
        // The file has no version key, and the log shows it is treated as a different version and
        // updated.
        Files.writeString(file("config.yml").toPath(), "prefix: false\nlanguage: en_EN\neconomy:\n  coin_type: KILLS\n"
                + "  kills_currency:\n    entities:\n      COW:\n        coins: 7\n        chance: 1\n");
        restart();
        String log = String.join("\n", server.output());
        assertPrinted(log, "config.yml: You are using a different version from the latest. Updating the file...",
                "config.yml: File successfully updated! Reloading it...", "Coin Type: KILLS", "Kills Economy: Added 1 entities.");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        // The rewritten file carries version 1 and keeps the user's prefix false, and the new key
        // same_material arrives with its default.
        assertEquals(1, config.getInt("version"));
        assertEquals(false, config.getBoolean("prefix", true));
        assertTrue(config.getBoolean("next_tier_controls.same_material"));
        // The user's economy section replaces the default one whole: the COW entry with 7 coins
        // survives and item_currency is absent.
        assertEquals(7, config.getInt("economy.kills_currency.entities.COW.coins"));
        assertTrue(!config.contains("economy.item_currency"));
        // The prefix is off, so the message carries no plug-in prefix.
        assertPrinted(run("join farmer", "kill farmer COW"), "[to farmer] You earned 7 coins! You have 7 coins now.");
    }

    @Test
    void anOlderConfigWithoutEconomyGetsTheDefaultOne() throws Exception {
        // With no economy section the default one is used, and the key set afterwards equals the
        // bundled file's exactly; it_IT is kept, so the reply is Italian.
        Files.writeString(file("config.yml").toPath(), "prefix: true\nlanguage: it_IT\n");
        restart();
        assertPrinted(String.join("\n", server.output()), "config.yml: File successfully updated! Reloading it...", "Coin Type: ITEM");
        YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
        assertEquals(defaults.getKeys(true), YamlConfiguration.loadConfiguration(file("config.yml")).getKeys(true));
        assertPrinted(run("join lettore", "chat lettore /simpleupgrades balance"), "[to lettore] [SimpleUpgrades] lettore ha 0 monete.");
    }

    @Test
    void anUpdatedMenuOrEventsFileIsUsedAtOnce() throws Exception {
        String selector = Files.readString(file("gui/UpgradeSelectorMenu.yml").toPath());
        // Gives the selector an old version, a custom title and no upgrade section, and strips
        // every "active: true" line from playerEvents.yml.
        Files.writeString(file("gui/UpgradeSelectorMenu.yml").toPath(), "version: 1\n" + selector.replace("&8Upgrades - Page",
                "Old Selector - Page").replace(selector.substring(selector.indexOf("upgrade:"), selector.indexOf("background:")), ""));
        Files.writeString(file("playerEvents.yml").toPath(), "version: 1\n"
                + Files.readString(file("playerEvents.yml").toPath()).replace("  active: true\n", ""));
        restart();
        // The custom title stays, the entry still shows its lore and the upgrade broadcast still
        // runs, so the missing parts come back while edited values survive.
        assertPrinted(run("join smith", "op smith", "give smith WOODEN_SWORD", "simpleupgrades addcoins 20 smith",
                "chat smith /simpleupgrades", "view smith", "click smith 10", "click smith 27", "click smith 11", "click smith 15"),
                "[view smith] title: Old Selector - Page 1", "Tiers: 4 | Left click: upgrade | Right click: preview]",
                "[Server] smith upgraded Wooden Sword to Stone Sword for 10 coins!");
    }

    @Test
    void theLanguageIsChosenCaseInsensitivelyAndFallsBackToEnglish() throws Exception {
        // All three message files are copied out.
        for (String path : new String[] {"messages/en_EN.yml", "messages/it_IT.yml", "messages/CUSTOM.yml"})
            assertTrue(file(path).isFile(), path);
        run("join speaker");
        set("config.yml", "prefix", true);
        set("config.yml", "language", "IT_it");
        // "IT_it" is matched case-insensitively to it_IT.
        assertPrinted(run("simpleupgrades reload", "chat speaker /simpleupgrades balance"), "Selected language: it_IT",
                "[to speaker] [SimpleUpgrades] speaker ha 0 monete.");
        set("messages/CUSTOM.yml", "balance.message", "%player%: %coins% gold");
        set("config.yml", "language", "custom");
        // "custom" selects CUSTOM.yml, whose balance message set just above has %player% and
        // %coins% filled in.
        assertPrinted(run("simpleupgrades reload", "chat speaker /simpleupgrades balance"), "Selected language: CUSTOM",
                "[to speaker] [SimpleUpgrades] speaker: 0 gold");
        set("config.yml", "language", "klingon");
        // An unknown language falls back to en_EN.
        assertPrinted(run("simpleupgrades reload", "chat speaker /simpleupgrades balance"), "Selected language: en_EN",
                "[to speaker] [SimpleUpgrades] speaker has 0 coins.");
    }
}
