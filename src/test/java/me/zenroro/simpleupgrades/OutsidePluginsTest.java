package me.zenroro.simpleupgrades;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPI;
import me.refracdevelopment.simplegems.plugin.api.GemsAPI;
import net.milkbowl.vault.economy.Economy;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OutsidePluginsTest extends ServerTest {

    /**
     * A tier list whose second tier has a vanilla enchantment and one of each enchantment plug-in, known or not.
     */
    static final String MAGIC = "display_name: Magic\npermission: simpleupgrades.upgrade.magic\nitem: BOW\nupgrades:\n"
            + "  plain:\n    item: IRON_SWORD\n    display_name: Plain\n  magic:\n    item: GOLDEN_SWORD\n    display_name: Magic\n"
            + "    enchants:\n      - sharpness/2\n      - advancedenchantments:lifesteal/2\n      - underscoreenchants:telepathy/1\n"
            + "      - advancedenchantments:nope/1\n      - underscoreenchants:nope/1\n      - other:thing/1\n      - smite\n    cost: 1\n";

    @BeforeAll
    static void startServer() throws Exception {
        start("Vault", "SimpleGems", "PlayTimes", "PlaceholderAPI", "AdvancedEnchantments", "UnderscoreEnchants");
    }

    /**
     * Returns the reload's printed lines, which name the plug-in found and the coin type chosen.
     */
    private static String currency(String coinType) throws Exception {
        set("config.yml", "economy.coin_type", coinType);
        return run("simpleupgrades reload");
    }

    /**
     * Opens the preview of the Magic tier list and returns what it shows.
     */
    static String magicPreview(String player) throws Exception {
        // The file exists only during the preview; the finally block deletes it and reloads so
        // later tests do not see the Magic tiers.
        Files.writeString(file("upgrades/magic.yml").toPath(), MAGIC);
        try {
            // The reload loads the new file before the player joins and opens the selector menu
            // with a chat command.
            run("simpleupgrades reload", "join " + player, "op " + player, "chat " + player + " /simpleupgrades");
            // The Magic entry's slot is found by its label in the open view, then right-clicked;
            // the second view prints the preview that opens.
            return run("click " + player + " " + slotOf(player, "1 x BOW \"Magic\"") + " RIGHT", "view " + player);
        } finally {
            Files.delete(file("upgrades/magic.yml").toPath());
            // Closes the player's view, then reloads so the deleted file's tiers are dropped.
            run("close " + player, "simpleupgrades reload");
        }
    }

    @Test
    void vaultMovesMoneyInTheVaultEconomy() throws Exception {
        assertPrinted(currency("VAULT"), "Vault: Found successfully!", "Coin Type: VAULT");
        // Adding 17 and removing 2 leaves 15 in the Vault provider, which is read directly below.
        run("join banker", "op banker", "give banker WOODEN_SWORD", "simpleupgrades addcoins 17 banker", "simpleupgrades removecoins 2 banker");
        assertEquals(15, server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(server.getPlayer("banker")));
        // The menu clicks spend 10 of the 15 coins, leaving the 5 that the balance command
        // reports.
        run("chat banker /simpleupgrades", "click banker 10", "click banker 27", "click banker 11", "click banker 15");
        assertPrinted(run("simpleupgrades balance banker"), "banker has 5 coins.");
    }

    @Test
    void simpleGemsMovesGemsThroughGemsApi() throws Exception {
        assertPrinted(currency("SIMPLEGEMS"), "SimpleGems: Found successfully!", "Coin Type: SIMPLEGEMS", "SimpleGems Economy: Loaded!");
        // Adding 9 gems and removing 4 leaves 5 in the SimpleGems store, and the balance command
        // shows the same 5.
        run("join jeweller", "simpleupgrades addcoins 9 jeweller", "simpleupgrades removecoins 4 jeweller");
        assertEquals(5, GemsAPI.INSTANCE.getProfileData().getGems(server.getPlayer("jeweller")));
        assertPrinted(run("simpleupgrades balance jeweller"), "jeweller has 5 coins.");
    }

    @Test
    void playtimeCountsWholeCoinsAndRefusesAddAndRemove() throws Exception {
        set("config.yml", "economy.playtime_currency.1_coin_in_seconds", 2);
        assertPrinted(currency("PLAYTIME"), "PlayTimes: Found successfully!", "Coin Type: PLAYTIME");
        run("join idler");
        // At 20 ticks a second and 2 seconds a coin, 100 ticks (5 s) make 2.5 coins, shown as 2,
        // and 120 ticks (6 s) make 3. Part coins are dropped.
        server.tick(100);
        assertPrinted(run("simpleupgrades balance idler"), "idler has 2 coins.");
        server.tick(20);
        assertPrinted(run("simpleupgrades balance idler"), "idler has 3 coins.");
        String refused = "This command can't be used with the current currency.";
        // The refusal goes to whoever sent the command; from the console it is logged with the
        // plug-in prefix.
        assertPrinted(run("simpleupgrades addcoins 5 idler"), "[to CONSOLE] [SimpleUpgrades] " + refused);
        assertPrinted(run("simpleupgrades removecoins 1 idler"), refused);
    }

    @Test
    void placeholdersGiveBalanceAuthorAndVersion() throws Exception {
        // Any reload will do here. The server output must already list the three placeholders.
        currency("ITEM");
        assertPrinted(String.join("\n", server.output()), "[SimpleUpgrades] %simpleupgrades_balance%, %simpleupgrades_author%, %simpleupgrades_version%");
        // Identifiers match regardless of case, so %SimpleUpgrades_author% resolves, while the
        // unknown parameter nope stays as typed.
        assertPrinted(run("join reader", "simpleupgrades addcoins 4 reader",
                "papi reader %simpleupgrades_balance% %SimpleUpgrades_author% %simpleupgrades_version% %simpleupgrades_nope%"),
                "[papi reader] 4 ExampleAuthor 1.0.0 %simpleupgrades_nope%");
        PlaceholderAPI placeholderAPI = (PlaceholderAPI) server.getPluginManager().getPlugin("PlaceholderAPI");
        // With no player, the balance placeholder is left unresolved.
        assertEquals("%simpleupgrades_balance%", placeholderAPI.setPlaceholders(null, "%simpleupgrades_balance%"));
    }

    @Test
    void tierEnchantmentsComeFromVanillaAndBothEnchantmentPlugins() throws Exception {
        String preview = magicPreview("enchanter");
        // Known custom enchantments show in the lore, and sharpness/2 is applied as vanilla. Each
        // plug-in refuses its own unknown name, the prefix other is reported as unsupported, and
        // smite, which is given no level, is reported as an error.
        assertPrinted(preview, "1 x GOLDEN_SWORD \"Magic\" [Lifesteal 2 | Telepathy 1 |  | Cost: 1 |", "{sharpness:2}",
                "[AdvancedEnchantments] Unknown enchantment nope", "[UnderscoreEnchants] Unknown enchantment nope",
                "There is no plugin called 'other' compatible with SimpleUpgrades. [Enchant: other:thing/1]",
                "There is an error with the enchantment 'smite'.");
        // No install notice appears while both enchantment plug-ins are running.
        assertNotPrinted(preview, "You have to install");
    }
}
