/*
 * Clicks through the selector, preview and upgrade menus as a player would, checking titles, slot
 * contents, sounds and balances. The selector lists tier lists. A left click opens the upgrade
 * menu only with the list's permission, while a right click opens the preview. In the upgrade menu
 * the item goes into slot 11, and the next tier appears in slot 15 at its cost times the amount. A
 * purchase fires TierUpgradeEvent, which a listener can cancel.
 */
package me.zenroro.simpleupgrades;

import java.nio.file.Files;

import me.zenroro.simpleupgrades.api.events.TierUpgradeEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenusTest extends ServerTest {

    /**
     * The upgrade menu has 27 slots; the player's slot n is raw slot 27 + n.
     */
    private static final int PLAYER_SLOTS = 27;

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    /**
     * Prepares a player who may open the example list, with a wooden sword in player slot 0 and
     * the given coins.
     */
    private static void buyer(String name, int coins) {
        run("join " + name, "perm " + name + " simpleupgrades.cmd.open", "perm " + name + " simpleupgrades.upgrade.example",
                "give " + name + " WOODEN_SWORD", "simpleupgrades addcoins " + coins + " " + name);
    }

    @Test
    void selectorListsTheTierListsAndOpensTheirMenus() {
        run("join picker", "perm picker simpleupgrades.cmd.open", "chat picker /simpleupgrades");
        // Without the example node the entry says "Can open: No"; the frame has arrows at 48 and
        // 50 and a close button at 49.
        assertPrinted(run("view picker"), "[view picker] title: Upgrades - Page 1",
                "[view picker] 10: 1 x DIAMOND_SWORD \"Sword Upgrades\" [Take a wooden sword up to diamond. |  | Permission: simpleupgrades.upgrade.example | Can open: No | Tiers: 4 |",
                "[view picker] 0: 1 x BLACK_STAINED_GLASS_PANE", "[view picker] 48: 1 x ARROW \"Previous page\"",
                "[view picker] 49: 1 x BARRIER \"Close\"", "[view picker] 50: 1 x ARROW \"Next page\"");
        // Without the node a left click keeps the selector open, while a right click opens the
        // preview.
        assertPrinted(run("click picker 10", "view picker"), "[view picker] title: Upgrades - Page 1");
        assertPrinted(run("click picker 10 RIGHT", "view picker"), "[sound picker] ITEM_BOOK_PAGE_TURN", "[view picker] title: Sword Upgrades - Page 1");
        run("close picker", "perm picker simpleupgrades.upgrade.example", "chat picker /simpleupgrades");
        // Once the node is granted, a left click opens the upgrade menu.
        assertPrinted(run("click picker 10", "view picker"), "[view picker] title: Upgrade: Sword Upgrades");
        run("close picker", "chat picker /simpleupgrades");
        assertPrinted(run("click picker 49", "view picker"), "[sound picker] BLOCK_CHEST_CLOSE", "[view picker] nothing open");
    }

    @Test
    void selectorPagesStopAtTheFirstAndLastPage() throws Exception {
        String example = Files.readString(file("upgrades/example.yml").toPath());
        // 28 copies plus the example make 29 lists; page 2 then holds one entry in slot 10, and
        // page 1 is full through slot 37.
        for (int i = 0; i < 28; i++)
            Files.writeString(file("upgrades/extra" + i + ".yml").toPath(), example);
        try {
            run("simpleupgrades reload", "join pager", "perm pager simpleupgrades.cmd.open", "chat pager /simpleupgrades");
            assertPrinted(run("click pager 50", "view pager"), "[sound pager] UI_BUTTON_CLICK", "[view pager] title: Upgrades - Page 2",
                    "[view pager] 10: 1 x DIAMOND_SWORD");
            // Next on the last page does nothing and plays no sound.
            assertNotPrinted(run("click pager 50", "view pager"), "UI_BUTTON_CLICK", "Page 3", "[view pager] 11: 1 x DIAMOND_SWORD");
            assertPrinted(run("click pager 48", "view pager"), "[view pager] title: Upgrades - Page 1", "[view pager] 37: 1 x DIAMOND_SWORD");
            // Previous on the first page is likewise silent.
            assertNotPrinted(run("click pager 48"), "UI_BUTTON_CLICK");
        } finally {
            // The copies are removed and reloaded away so other tests see a single list.
            for (int i = 0; i < 28; i++)
                Files.delete(file("upgrades/extra" + i + ".yml").toPath());
            run("simpleupgrades reload");
        }
    }

    @Test
    void previewShowsEveryTierWithCostAndBalance() {
        buyer("viewer", 12);
        run("chat viewer /simpleupgrades", "click viewer 10 RIGHT");
        // A balance of 12 against costs 0, 10, 25 and 50 gives Can buy Yes, Yes, No, No; all four
        // tiers fit on one page.
        assertPrinted(run("view viewer"), "[view viewer] title: Sword Upgrades - Page 1",
                "10: 1 x WOODEN_SWORD \"Wooden Sword\" [ | Cost: 0 | Balance: 12 | Can buy: Yes]",
                "11: 1 x STONE_SWORD \"Stone Sword\" [Tier 2 |  | Cost: 10 | Balance: 12 | Can buy: Yes] {sharpness:1}",
                "12: 1 x IRON_SWORD \"Iron Sword\" [Tier 3 |  | Cost: 25 | Balance: 12 | Can buy: No]",
                "13: 1 x DIAMOND_SWORD \"Diamond Sword\" [Tier 4 |  | Cost: 50 | Balance: 12 | Can buy: No] {sharpness:3 unbreaking:2} model:1001",
                "45: 1 x BOOK \"Back\"");
        assertNotPrinted(run("click viewer 50", "view viewer"), "UI_BUTTON_CLICK", "Page 2");
        // Back returns to the selector; Close in the preview closes every view.
        assertPrinted(run("click viewer 45", "view viewer"), "[view viewer] title: Upgrades - Page 1");
        run("click viewer 10 RIGHT");
        assertPrinted(run("click viewer 49", "view viewer"), "[view viewer] nothing open");
    }

    @Test
    void upgradeMenuSellsTheNextTier() {
        buyer("smith", 30);
        // Opens the upgrade menu and picks up the sword from player slot 0.
        run("chat smith /simpleupgrades", "click smith 10", "click smith " + PLAYER_SLOTS);
        // Placing in slot 11 is not cancelled, and the stone sword is offered for 10 against a
        // balance of 30.
        assertPrinted(run("click smith 11", "view smith"), "[click smith] PLACE_ALL\n", "[view smith] 11: 1 x WOODEN_SWORD",
                "[view smith] 15: 1 x STONE_SWORD \"Stone Sword\" [Tier 2 |  | Cost: 10 | Balance: 30 | Can buy: Yes] {sharpness:1}");
        // Buying plays the anvil sound; the result is moved to player slot 0, 30 - 10 = 20 coins
        // remain, and both menu slots end empty.
        assertPrinted(run("click smith 15", "click smith " + PLAYER_SLOTS, "inv smith", "simpleupgrades balance smith"),
                "[sound smith] BLOCK_ANVIL_USE", "[inv smith] 0: 1 x STONE_SWORD \"Stone Sword\" [Tier 2] {sharpness:1}", "smith has 20 coins.");
        assertNotPrinted(run("view smith"), "[view smith] 11:", "[view smith] 15:");

        // The stone sword goes back into slot 11; its next tier costs 25, which is more than 20,
        // so the click is cancelled and no coins are taken.
        run("click smith " + PLAYER_SLOTS, "click smith 11");
        assertPrinted(run("click smith 15", "simpleupgrades balance smith"), "[sound smith] ENTITY_VILLAGER_NO",
                "[click smith] PICKUP_ALL (cancelled)", "smith has 20 coins.");
        // Closing returns the unsold item to the inventory, and no iron sword was obtained.
        assertPrinted(run("close smith", "inv smith"), "[inv smith] 0: 1 x STONE_SWORD \"Stone Sword\" [Tier 2] {sharpness:1}");
        assertNotPrinted(run("inv smith"), "IRON_SWORD");
    }

    @Test
    void anItemThatNoTierMatchesStaysOnTheCursor() {
        run("join digger", "perm digger simpleupgrades.cmd.open", "perm digger simpleupgrades.upgrade.example", "give digger DIRT",
                "chat digger /simpleupgrades", "click digger 10", "click digger " + PLAYER_SLOTS);
        // Dirt matches no tier, so placing it is cancelled and it stays on the cursor.
        assertPrinted(run("click digger 11", "inv digger"), "[click digger] PLACE_ALL (cancelled)", "[inv digger] cursor: 1 x DIRT");
        // Slot 18 leads back to the selector.
        assertPrinted(run("click digger 18", "view digger"), "[sound digger] BLOCK_CHEST_OPEN", "[view digger] title: Upgrades - Page 1");
    }

    @Test
    void thePriceIsTheCostTimesTheAmount() throws Exception {
        // A list where paper is free and a book costs 2 each.
        Files.writeString(file("upgrades/paper.yml").toPath(), "display_name: Paper\npermission: simpleupgrades.upgrade.paper\nitem: PAPER\n"
                + "upgrades:\n  paper:\n    item: PAPER\n    display_name: Paper\n  book:\n    item: BOOK\n    display_name: Book\n    cost: 2\n");
        try {
            run("simpleupgrades reload", "join writer", "op writer", "give writer PAPER 5", "simpleupgrades addcoins 12 writer", "chat writer /simpleupgrades");
            // slotOf finds the Paper entry in the selector instead of assuming its position.
            run("click writer " + slotOf("writer", "1 x PAPER \"Paper\""), "click writer " + PLAYER_SLOTS, "click writer 11", "click writer 15", "close writer");
            // Five papers cost 5 x 2 = 10 of 12 coins, leaving 2; all five become books.
            assertPrinted(run("inv writer"), "5 x BOOK \"Book\"", "2 x SUNFLOWER");

            // A right click places one paper; a left click adds the cursor to what lies in the slot.
            run("join copyist", "op copyist", "give copyist PAPER 5", "simpleupgrades addcoins 6 copyist", "chat copyist /simpleupgrades");
            run("click copyist " + slotOf("copyist", "1 x PAPER \"Paper\""), "click copyist " + PLAYER_SLOTS);
            // A right click places one paper, so one book is offered.
            assertPrinted(run("click copyist 11 RIGHT", "view copyist"), "[click copyist] PLACE_ONE",
                    "[view copyist] 15: 1 x BOOK \"Book\" [ | Cost: 2 | Balance: 6 | Can buy: Yes]");
            run("click copyist " + PLAYER_SLOTS, "click copyist 15", "close copyist");
            // 6 - 2 = 4 coins are left, and 4 papers remain.
            assertPrinted(run("inv copyist"), "0: 4 x PAPER", "1: 4 x SUNFLOWER", "1 x BOOK \"Book\"");
            run("chat copyist /simpleupgrades");
            run("click copyist " + slotOf("copyist", "1 x PAPER \"Paper\""), "click copyist " + PLAYER_SLOTS, "click copyist 11 RIGHT");
            // After a right click and then a left click, all 4 papers lie in slot 11; 4 x 2 = 8 is
            // more than 4, so the purchase is refused.
            assertPrinted(run("click copyist 11", "view copyist"), "[view copyist] 15: 4 x BOOK \"Book\" [ | Cost: 2 | Balance: 4 | Can buy: No]");
        } finally {
            // The extra list is removed and reloaded away so other tests see only the example.
            Files.delete(file("upgrades/paper.yml").toPath());
            run("simpleupgrades reload");
        }
    }

    @Test
    void aPaidUpgradeRunsThePlayerEventCommands() {
        buyer("hero", 10);
        run("chat hero /simpleupgrades", "click hero 10", "click hero " + PLAYER_SLOTS, "click hero 11");
        // The configured player event commands broadcast the upgrade and message the buyer, with
        // names and cost filled in.
        assertPrinted(run("click hero 15"), "[Server] hero upgraded Wooden Sword to Stone Sword for 10 coins!",
                "[to hero] [Server] hero upgraded Wooden Sword to Stone Sword for 10 coins!");
    }

    @Test
    void aCancelledUpgradeEventPaysNothing() {
        Listener canceller = new Listener() {
            @EventHandler
            public void onUpgrade(TierUpgradeEvent e) {
                e.setCancelled(true);
            }
        };
        // Registered before the purchase, so the cancellation is in place when the upgrade event
        // fires.
        server.getPluginManager().registerEvents(canceller, SimpleUpgradesPlugin.getInstance());
        try {
            buyer("refused", 10);
            run("chat refused /simpleupgrades", "click refused 10", "click refused " + PLAYER_SLOTS, "click refused 11");
            // The cancelled event refuses the sale with the villager sound and keeps all 10 coins.
            assertPrinted(run("click refused 15", "simpleupgrades balance refused"), "[sound refused] ENTITY_VILLAGER_NO", "refused has 10 coins.");
        } finally {
            // Unregistered in finally so later purchases go through.
            HandlerList.unregisterAll(canceller);
        }
    }
}
