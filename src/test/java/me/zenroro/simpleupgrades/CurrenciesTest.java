/*
 * Exercises each coin type the plug-in can switch to: item coins held in the inventory, kill and
 * block-break earnings kept in YAML files, the item-dropping variants, and upgrade points. It also
 * covers coin-item prevents, chances and disabled worlds. Each test picks its type with currency,
 * which writes economy.coin_type and reloads, so no test depends on the type an earlier one left.
 * Stored counters are read back by player UUID to match the reported balance.
 */
package me.zenroro.simpleupgrades;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CurrenciesTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    /**
     * Returns the reload's output, so a test can check what registering or unregistering the
     * currency's listeners logged.
     */
    private static String currency(String coinType) throws Exception {
        set("config.yml", "economy.coin_type", coinType);
        return run("simpleupgrades reload");
    }

    private static UUID uuid(String name) {
        // Builds a Player from the name alone, only to get the UUID used here as the key into the
        // economy files.
        return new Player(name, null, null).getUniqueId();
    }

    @Test
    void itemCoinsInTheInventoryAreTheBalance() throws Exception {
        currency("ITEM");
        // Only named coins count: 64 + 8 = 72, while the 5 plain sunflowers from give are ignored.
        run("join holder", "simpleupgrades addcoins 64 holder", "simpleupgrades addcoins 8 holder", "give holder SUNFLOWER 5");
        assertPrinted(run("simpleupgrades balance holder"), "holder has 72 coins.");
        // Removing 66 of 72 empties the full stack in slot 0 and leaves 6 in slot 1; the plain
        // sunflowers in slot 2 stay.
        assertPrinted(run("simpleupgrades removecoins 66 holder", "inv holder", "simpleupgrades balance holder"),
                "[inv holder] 1: 6 x SUNFLOWER \"Upgrade Coin\"", "[inv holder] 2: 5 x SUNFLOWER\n", "holder has 6 coins.");
        assertNotPrinted(run("inv holder"), "[inv holder] 0:");
    }

    @Test
    void coinsCannotBeRenamedDroppedEnchantedOrCraftedWithoutBypass() throws Exception {
        currency("ITEM");
        // Slot 0 holds 2 coins, slot 1 an enchanted sword and slot 2 a plain sunflower.
        run("join keeper", "simpleupgrades addcoins 2 keeper", "give keeper IRON_SWORD 1 sharpness:2", "give keeper SUNFLOWER");
        // Coins can't be renamed in an anvil or combined there with the sword.
        assertPrinted(run("anvil keeper 0 name Gold"), "[anvil keeper] result: none");
        assertPrinted(run("anvil keeper 0 1"), "[anvil keeper] result: none");
        assertPrinted(run("drop keeper 0"), "[drop keeper] cancelled, slot 0 kept");
        assertPrinted(run("enchant keeper 0"), "[enchant keeper] cancelled");
        assertPrinted(run("craft keeper 0"), "[craft keeper] result: none");
        // Crafting is blocked wherever the coin sits in the grid, here in the last of nine cells.
        assertPrinted(run("craft keeper - - - - - - - - 0"), "[craft keeper] result: none");

        // The same actions on the sword and the plain sunflower succeed, so only coins are
        // blocked.
        assertPrinted(run("anvil keeper 1 name Blade"), "[anvil keeper] result: 1 x IRON_SWORD \"Blade\"");
        assertPrinted(run("enchant keeper 1"), "[enchant keeper] offers enchantments");
        assertPrinted(run("craft keeper 2"), "[craft keeper] result: 2 x YELLOW_DYE");
        assertPrinted(run("drop keeper 2"), "[drop world] 1 x SUNFLOWER\n");

        // Each of the four bypass nodes lifts one prevent.
        for (String prevent : new String[] {"renaming", "dropping", "enchanting", "crafting_recipe"})
            run("perm keeper simpleupgrades.bypass.prevents." + prevent);
        assertPrinted(run("anvil keeper 0 name Gold"), "[anvil keeper] result: 2 x SUNFLOWER \"Gold\"");
        assertPrinted(run("enchant keeper 0"), "[enchant keeper] offers enchantments");
        assertPrinted(run("craft keeper 0"), "[craft keeper] result: 2 x YELLOW_DYE");
        // A dropped coin stack keeps its name.
        assertPrinted(run("drop keeper 0"), "[drop world] 2 x SUNFLOWER \"Upgrade Coin\"");
    }

    @Test
    void preventsAreOnlyThereWhileAnItemCurrencyIs() throws Exception {
        currency("ITEM");
        set("config.yml", "economy.item_currency.prevents.dropping", false);
        run("simpleupgrades reload", "join dropper", "simpleupgrades addcoins 1 dropper");
        // With dropping allowed in the config, the coin lands in the world.
        assertPrinted(run("drop dropper 0"), "[drop world] 1 x SUNFLOWER \"Upgrade Coin\"");
        set("config.yml", "economy.item_currency.prevents.dropping", true);
        run("simpleupgrades reload", "simpleupgrades addcoins 1 dropper");
        // Switching to KILLS unregisters the dropping listener even though the config prevents
        // dropping again, so a coin item can then be dropped freely.
        assertPrinted(currency("KILLS"), "CoinDroppingListener: Unregistered!");
        assertPrinted(run("drop dropper 0"), "[drop world] 1 x SUNFLOWER \"Upgrade Coin\"");
    }

    @Test
    void killsEarnCoinsKeptInKillsYml() throws Exception {
        currency("KILLS");
        run("join hunter");
        // A zombie pays 2 by default; a skeleton pays nothing until its per-entity node is
        // granted, and a cow pays nothing.
        assertPrinted(run("kill hunter ZOMBIE"), "[to hunter] [SimpleUpgrades] You earned 2 coins! You have 2 coins now.");
        assertNotPrinted(run("kill hunter SKELETON", "kill hunter COW"), "You earned");
        assertPrinted(run("perm hunter simpleupgrades.kills.skeleton", "kill hunter SKELETON"), "You earned 3 coins! You have 5 coins now.");
        // 2 + 3 = 5 is stored in kills.yml under the player's UUID.
        assertEquals(5, YamlConfiguration.loadConfiguration(file("economy/kills.yml")).getInt(uuid("hunter").toString()));

        // After the restart the balance is read back from the file.
        restart();
        assertPrinted(run("join hunter", "simpleupgrades balance hunter"), "hunter has 5 coins.");
    }

    @Test
    void blockBreaksEarnCoinsKeptInBlocksYml() throws Exception {
        set("config.yml", "economy.block_break_currency.blocks.COAL_ORE.chance", 1);
        // This reload picks up the COAL_ORE chance of 1 written above, so once the node is granted
        // the coal payout is certain.
        currency("BLOCK_BREAK");
        run("join miner");
        String paid = run("break miner DIAMOND_ORE");
        assertPrinted(paid, "[to miner] [SimpleUpgrades] You earned 5 coins! You have 5 coins now.");
        // A paid break drops nothing; coal without its node and stone drop their block as usual.
        assertNotPrinted(paid, "[drop world]");
        assertPrinted(run("break miner COAL_ORE"), "[drop world] 1 x COAL_ORE");
        // 5 + 1 = 6 coins.
        assertPrinted(run("perm miner simpleupgrades.blocks.coal_ore", "break miner COAL_ORE"), "You earned 1 coins! You have 6 coins now.");
        assertPrinted(run("break miner STONE"), "[drop world] 1 x STONE");
        assertEquals(6, YamlConfiguration.loadConfiguration(file("economy/blocks.yml")).getInt(uuid("miner").toString()));

        // Cancels every break, as a protection plug-in would.
        Listener protection = new Listener() {
            @EventHandler
            public void onBreak(BlockBreakEvent e) {
                e.setCancelled(true);
            }
        };
        server.getPluginManager().registerEvents(protection, SimpleUpgradesPlugin.getInstance());
        try {
            // The reload registers the plug-in's listener again, after the protection's.
            run("simpleupgrades reload");
            // The cancel is already set when the plug-in's listener runs, so nothing is paid and
            // the balance stays 6.
            assertPrinted(run("break miner DIAMOND_ORE", "simpleupgrades balance miner"), "[break miner] DIAMOND_ORE (cancelled)", "miner has 6 coins.");
        } finally {
            // Unregistered in finally, so other tests on the shared server still get paid for
            // breaks.
            HandlerList.unregisterAll(protection);
        }
    }

    @Test
    void chanceZeroNeverPays() throws Exception {
        set("config.yml", "economy.kills_currency.entities.ZOMBIE.chance", 0);
        currency("KILLS");
        try {
            // With chance 0, two zombie kills pay nothing; finally writes chance 1 back, and the
            // next currency call reloads it.
            assertNotPrinted(run("join unlucky", "kill unlucky ZOMBIE", "kill unlucky ZOMBIE"), "You earned");
        } finally {
            set("config.yml", "economy.kills_currency.entities.ZOMBIE.chance", 1);
        }
    }

    @Test
    void nothingIsEarnedInADisabledWorldAndWhitelistTurnsItAround() throws Exception {
        currency("KILLS");
        run("join wanderer", "world wanderer disabled_world");
        // Nothing is earned in the blacklisted world.
        assertNotPrinted(run("kill wanderer ZOMBIE"), "You earned");
        set("config.yml", "disabled_worlds.whitelist", true);
        try {
            // With whitelist on, disabled_world pays and world does not.
            run("simpleupgrades reload");
            assertPrinted(run("kill wanderer ZOMBIE"), "You earned 2 coins!");
            assertNotPrinted(run("world wanderer world", "kill wanderer ZOMBIE"), "You earned");
        } finally {
            set("config.yml", "disabled_worlds.whitelist", false);
        }
        // currency reloads with whitelist false again, so breaking ore in disabled_world pays
        // nothing and drops the ore.
        currency("BLOCK_BREAK");
        assertPrinted(run("world wanderer disabled_world", "break wanderer DIAMOND_ORE"), "[drop disabled_world] 1 x DIAMOND_ORE");
    }

    @Test
    void itemKillsDropCoinsAndTheBalanceIsTheCoinsHeld() throws Exception {
        currency("ITEM_KILLS");
        run("join slayer", "simpleupgrades addcoins 3 slayer");
        // Under ITEM_KILLS the zombie's 2 coins drop as items instead of being credited, so the
        // balance stays at the 3 coins held.
        assertPrinted(run("kill slayer ZOMBIE"), "[drop world] 2 x SUNFLOWER \"Upgrade Coin\"");
        assertPrinted(run("simpleupgrades balance slayer"), "slayer has 3 coins.");
        // Coin prevents also apply under this item variant.
        assertPrinted(run("drop slayer 0"), "cancelled, slot 0 kept");
    }

    @Test
    void itemBlockBreaksDropCoinsInsteadOfTheBlock() throws Exception {
        currency("ITEM_BLOCK_BREAK");
        run("join digger", "simpleupgrades addcoins 1 digger");
        String broken = run("break digger DIAMOND_ORE");
        // The 5 coins drop in place of the ore, not beside it.
        assertPrinted(broken, "[drop world] 5 x SUNFLOWER \"Upgrade Coin\"");
        assertNotPrinted(broken, "DIAMOND_ORE\n[drop", "1 x DIAMOND_ORE");
        assertPrinted(run("simpleupgrades balance digger"), "digger has 1 coins.");
    }

    @Test
    void upgradesPointsAreGivenWithAddcoinsAndSpentByUpgrades() throws Exception {
        currency("UPGRADES_POINTS");
        // UPGRADES_POINTS keeps the 15 coins in upgradesPoints.yml rather than as items.
        run("join student", "op student", "simpleupgrades addcoins 15 student", "give student WOODEN_SWORD");
        assertEquals(15, YamlConfiguration.loadConfiguration(file("economy/upgradesPoints.yml")).getInt(uuid("student").toString()));
        // Opens the example list, moves the wooden sword from player slot 0 (raw slot 27) into
        // slot 11, and buys the stone sword in slot 15: 15 - 10 = 5.
        run("chat student /simpleupgrades", "click student 10", "click student 27", "click student 11", "click student 15");
        assertPrinted(run("simpleupgrades balance student"), "student has 5 coins.");
        assertEquals(5, YamlConfiguration.loadConfiguration(file("economy/upgradesPoints.yml")).getInt(uuid("student").toString()));
    }
}
