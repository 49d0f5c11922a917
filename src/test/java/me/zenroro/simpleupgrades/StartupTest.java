/*
 * Checks a first start in an empty folder: the default files are written, and the log shows the
 * language, aliases, example tiers, ITEM currency, menu listener and command loading without
 * exceptions. A newly joined player's balance starts at 0.
 */
package me.zenroro.simpleupgrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.zenroro.simpleupgrades.api.economy.CurrencyType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartupTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    @Test
    void startWritesTheFilesAndPicksTheItemCurrency() {
        String log = String.join("\n", server.output());
        for (String path : new String[] {"config.yml", "messages/en_EN.yml", "messages/it_IT.yml", "messages/CUSTOM.yml",
                "gui/UpgradeSelectorMenu.yml", "gui/TiersPreviewMenu.yml", "gui/UpgradeMenu.yml", "upgrades/example.yml",
                "playerEvents.yml"})
            assertTrue(file(path).isFile(), path);
        assertPrinted(log, "config.yml: Creating...", "Selected language: en_EN", "Loaded 1 custom aliases!",
                "upgrades/example.yml: Loaded 4 tiers.", "Coin Type: ITEM", "MenuListener: Registered!",
                "simpleupgrades: Loaded with 6 subcommands!");
        assertNotPrinted(log, "Exception", "Could not");
        // The currency object itself must report ITEM, not only the log line.
        assertEquals(CurrencyType.ITEM, SimpleUpgradesPlugin.getInstance().getCurrency().getType());
        // A command sent through chat is answered to that player, with the plug-in prefix.
        assertPrinted(run("join player1", "chat player1 /simpleupgrades balance"), "[to player1] [SimpleUpgrades] player1 has 0 coins.");
    }
}
