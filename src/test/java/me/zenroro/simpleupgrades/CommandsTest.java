/*
 * Drives the /simpleupgrades command through scripted steps and checks the printed output. It
 * covers permission gating, world rules, balance, addcoins, removecoins, argument bounds, help
 * filtering, reload, tab completion and the custom alias. All tests share one server started once,
 * with player1, player2 and an operator admin joined up front, so each test joins players under
 * its own names. Each run call returns what its steps printed, and assertPrinted and
 * assertNotPrinted look for fragments in that text.
 */
package me.zenroro.simpleupgrades;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    /**
     * Start of every plug-in message sent to a player or to the console while the prefix is on.
     */
    private static final String PREFIX = "[SimpleUpgrades] ";

    @BeforeAll
    static void startServer() throws Exception {
        start();
        // Admin is an operator, so it sees every subcommand; player1 and player2 get no extra
        // nodes.
        run("join player1", "join player2", "op admin", "join admin");
    }

    @Test
    void openShowsTheSelectorOnlyWithItsPermission() {
        // Without simpleupgrades.cmd.open the subcommand is refused with a message that names the
        // missing node.
        assertPrinted(run("join opener", "chat opener /simpleupgrades open"),
                "[to opener] " + PREFIX + "You need the permission simpleupgrades.cmd.open.");
        // The bare command with no subcommand opens the selector once the node is granted, shown
        // by the chest sound and the page-1 title.
        assertPrinted(run("perm opener simpleupgrades.cmd.open", "chat opener /simpleupgrades", "view opener"),
                "[sound opener] BLOCK_CHEST_OPEN", "[view opener] title: Upgrades - Page 1", "\"Sword Upgrades\"");
    }

    @Test
    void disabledWorldsRefuseTheMenuUnlessBypassedAndWhitelistTurnsTheRuleAround() throws Exception {
        run("join traveller", "perm traveller simpleupgrades.cmd.open", "world traveller disabled_world");
        String refused = "[to traveller] " + PREFIX + "You can't use SimpleUpgrades in the world disabled_world.";
        // The player is refused in disabled_world, but back in world the menu opens.
        assertPrinted(run("chat traveller /simpleupgrades open"), refused);
        assertPrinted(run("close traveller", "world traveller world", "chat traveller /simpleupgrades open"), "[sound traveller] BLOCK_CHEST_OPEN");

        set("config.yml", "disabled_worlds.whitelist", true);
        // With whitelist on, the list names the only allowed worlds, so world is refused and
        // disabled_world is accepted; close clears any menu left open.
        run("simpleupgrades reload", "close traveller");
        assertPrinted(run("chat traveller /simpleupgrades open"), "You can't use SimpleUpgrades in the world world.");
        assertPrinted(run("world traveller disabled_world", "chat traveller /simpleupgrades open"), "[sound traveller] BLOCK_CHEST_OPEN");
        set("config.yml", "disabled_worlds.whitelist", false);
        // Restores the blacklist rule, because later tests on the shared server rely on it.
        run("simpleupgrades reload", "close traveller");

        // The per-world bypass node opens the menu in disabled_world, where the player still
        // stands.
        assertPrinted(run("perm traveller simpleupgrades.bypass.world.disabled_world", "chat traveller /simpleupgrades open"),
                "[sound traveller] BLOCK_CHEST_OPEN");
    }

    @Test
    void balanceOfOneselfAndOfOthersWithTheOtherNode() {
        assertPrinted(run("chat player1 /simpleupgrades balance"), "[to player1] " + PREFIX + "player1 has 0 coins.");
        // Naming another player needs the balance.other node; an offline name is reported as not
        // online.
        assertPrinted(run("chat player1 /simpleupgrades balance player2"), "You need the permission simpleupgrades.cmd.balance.other.");
        assertPrinted(run("perm player1 simpleupgrades.cmd.balance.other", "chat player1 /simpleupgrades balance player2"),
                "[to player1] " + PREFIX + "player2 has 0 coins.");
        assertPrinted(run("chat player1 /simpleupgrades balance nobody"), "The player nobody is not online.");
        // The console without a target is refused because it is not a player; with a target the
        // reply goes to CONSOLE.
        assertPrinted(run("simpleupgrades balance"), "[SimpleUpgrades] You must be a Player to execute this command!");
        assertPrinted(run("simpleupgrades balance player2"), "[to CONSOLE] " + PREFIX + "player2 has 0 coins.");
    }

    @Test
    void addcoinsPutsCoinsInTheInventory() {
        // Coins arrive as items: 70 fills one stack of 64 named "Upgrade Coin" and leaves 6 in the
        // next slot.
        assertPrinted(run("join rich", "simpleupgrades addcoins 70 rich", "simpleupgrades balance rich"),
                "[to CONSOLE] " + PREFIX + "Added 70 coins to rich.", "[to rich] " + PREFIX + "You received 70 coins from CONSOLE.",
                "rich has 70 coins.");
        assertPrinted(run("inv rich"), "[inv rich] 0: 64 x SUNFLOWER \"Upgrade Coin\"", "[inv rich] 1: 6 x SUNFLOWER");
        // A non-number count and an offline target are refused; giving to someone else needs
        // addcoins.other.
        assertPrinted(run("chat admin /simpleupgrades addcoins x"), "x is not a number.");
        assertPrinted(run("chat admin /simpleupgrades addcoins 5 nobody"), "The player nobody is not online.");
        assertPrinted(run("chat player1 /simpleupgrades addcoins 5 player2"), "You need the permission simpleupgrades.cmd.addcoins.other.");
    }

    @Test
    void removecoinsTakesCoinsFromTheInventory() {
        // 5 added minus 3 removed leaves 2 coins.
        assertPrinted(run("join spender", "simpleupgrades addcoins 5 spender", "simpleupgrades removecoins 3 spender", "simpleupgrades balance spender"),
                "Removed 3 coins from spender.", "[to spender] " + PREFIX + "CONSOLE removed 3 coins from you.", "spender has 2 coins.");
        // Whether admin holds 0 coins or the 1 coin from syntaxBoundsAreInclusive, removing 2
        // leaves 0, not a negative balance.
        assertPrinted(run("chat admin /simpleupgrades removecoins 2", "chat admin /simpleupgrades balance"), "admin has 0 coins.");
    }

    @Test
    void syntaxBoundsAreInclusive() {
        // addcoins takes one or two arguments: zero or three print the usage line, and exactly two
        // passes.
        String wrong = "Wrong syntax! Use /simpleupgrades addcoins <coins> [player].";
        assertPrinted(run("chat admin /simpleupgrades addcoins"), wrong);
        assertPrinted(run("chat admin /simpleupgrades addcoins 1 admin extra"), wrong);
        assertNotPrinted(run("chat admin /simpleupgrades addcoins 1 admin"), "Wrong syntax");
        // help accepts no arguments.
        assertPrinted(run("chat admin /simpleupgrades help me"), "Wrong syntax! Use /simpleupgrades help.");
    }

    @Test
    void helpListsOnlyWhatTheSenderMayUse() {
        // player2 has no extra nodes, so only balance and help appear between the header and
        // footer lines.
        String help = run("chat player2 /simpleupgrades help");
        assertPrinted(help, "[to player2] ----- SimpleUpgrades -----", "/simpleupgrades balance [player] - Show your coins",
                "/simpleupgrades help - Show this list.", "[to player2] ---------------------------");
        assertNotPrinted(help, "addcoins", "reload", "open");
        assertPrinted(run("chat admin /simpleupgrades help"), "/simpleupgrades addcoins <coins> [player]", "/simpleupgrades reload",
                "/simpleupgrades removecoins <coins> [player]", "/simpleupgrades open");
    }

    @Test
    void reloadLoadsTheFilesAgain() throws Exception {
        set("config.yml", "economy.coin_type", "UPGRADES_POINTS");
        // Switching the coin type and reloading logs the new type, and the sender gets the timing
        // message.
        assertPrinted(run("simpleupgrades reload"), "[SimpleUpgrades] Coin Type: UPGRADES_POINTS", "[to CONSOLE] " + PREFIX + "SimpleUpgrades reloaded in ");
        set("config.yml", "economy.coin_type", "ITEM");
        assertPrinted(run("chat player1 /simpleupgrades reload"), "You need the permission simpleupgrades.cmd.reload.");
        // ITEM was written back before this reload, so the shared server ends on the default coin
        // type.
        assertPrinted(run("chat admin /simpleupgrades reload"), "Coin Type: ITEM", "[to admin] " + PREFIX + "SimpleUpgrades reloaded in ");
    }

    @Test
    void tabCompletesSubcommandsNumbersAndPlayers() {
        // First-argument suggestions list only the subcommands the sender may use, sorted.
        assertPrinted(run("tab player2 /simpleupgrades "), "[tab player2] balance, help\n");
        assertPrinted(run("tab admin /simpleupgrades "), "[tab admin] addcoins, balance, help, open, reload, removecoins\n");
        // A numeric prefix such as "5" is extended with one more digit, 50 to 59.
        assertPrinted(run("tab admin /simpleupgrades addcoins 5"), "[tab admin] " + String.join(", ", List.of("50", "51", "52", "53", "54", "55", "56", "57", "58", "59")));
        // A value that is not a number gets a warning instead of suggestions.
        assertPrinted(run("tab admin /simpleupgrades addcoins x"), "[tab admin] This field MUST be a Number.");
        // Player names are filtered by the prefix "p", which leaves out admin.
        assertPrinted(run("tab admin /simpleupgrades balance p"), "[tab admin] player1, player2\n");
    }

    @Test
    void customAliasRunsTheCommand() {
        assertPrinted(run("chat player2 /upgrades balance"), "[to player2] " + PREFIX + "player2 has 0 coins.");
        // The bare alias tries to open the selector, so it needs the open node.
        assertPrinted(run("chat player2 /upgrades"), "You need the permission simpleupgrades.cmd.open.");
    }
}
