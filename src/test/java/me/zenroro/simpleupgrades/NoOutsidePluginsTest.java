package me.zenroro.simpleupgrades;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NoOutsidePluginsTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    @Test
    void aPluginCurrencyWithoutItsPluginFallsThroughToKills() throws Exception {
        set("config.yml", "economy.coin_type", "simplegems");
        // The reload reports all three economy plug-ins as missing, not just the configured
        // SimpleGems.
        assertPrinted(run("simpleupgrades reload"), "You can't use the SimpleGems economy without SimpleGems v2.2(+)!",
                "You can't use the Vault economy without Vault v1.7(+)!", "You can't use the Playtime economy without PlayTimes v1.4.5(+)!",
                "Coin Type: KILLS");
        assertPrinted(String.join("\n", server.output()), "PlaceholderAPI isn't enabled in this Server!");
    }

    @Test
    void enchantmentsOfMissingPluginsAreNamedUnderTheirOwnPrefix() throws Exception {
        String preview = OutsidePluginsTest.magicPreview("enchanter");
        assertPrinted(preview, "1 x GOLDEN_SWORD \"Magic\" [ | Cost: 1 |", "{sharpness:2}",
                "You have to install AdvancedEnchantments on your server to use this enchantment. [Enchant: advancedenchantments:lifesteal/2]",
                "You have to install UnderscoreEnchants on your server to use this enchantment. [Enchant: underscoreenchants:telepathy/1]");
        // A custom enchantment is not applied while its plug-in is absent.
        assertNotPrinted(preview, "Lifesteal 2");
    }
}
