/*
 * Handles the addcoins subcommand, which credits a whole number of coins to the sender or to a
 * named online player and tells both of them. execute checks the argument bounds and refuses to
 * run under the PLAYTIME currency. It then resolves the target with the permission that case needs
 * and parses the amount. Only after all of that does it call addCoins, so a failed step leaves
 * balances untouched. getArgsCompleter offers suggestions for the amount and the player name.
 */
package me.zenroro.simpleupgrades.commands.subcommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.api.economy.CurrencyType;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddCoinsSubcommand extends SubCommand {

    public AddCoinsSubcommand(String command, String subcommand, String syntax, int minArgs, int maxArgs, boolean needPermission, String permission) {
        super(command, subcommand, syntax, minArgs, maxArgs, needPermission, permission);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!correctSyntax(sender, args))
            return;

        // This is checked before the target or the number, so under PLAYTIME even malformed input
        // gets only the blocked_command_economy message.
        if (SimpleUpgradesPlugin.getInstance().getCurrency().getType() == CurrencyType.PLAYTIME) {
            MessagesSender.sendJSONMessage(sender, "blocked_command_economy", null, true);
            return;
        }

        Player target = null;

        // With two arguments ('addcoins 5') the sender is credited, and must be a player holding
        // the base permission. Three arguments need the base node plus '.other' whenever
        // needPermission is set.
        if (args.length == 2) {
            if (!isAPlayer(sender))
                return;

            if (!hasPermission(sender)) {
                noPermissionMessage(sender, getPermission());
                return;
            }

            target = (Player) sender;
        } else if (args.length == 3) {
            if (needPermission() && !sender.hasPermission(getPermission() + ".other")) {
                noPermissionMessage(sender, getPermission() + ".other");
                return;
            }

            // Bukkit.getPlayer finds only online players, so an offline name ends here with
            // player_not_found, before the amount is even parsed.
            if ((target = Bukkit.getPlayer(args[2])) == null) {
                Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                        "%player%", args[2],
                        "%command%", getSyntax());

                MessagesSender.sendJSONMessage(sender, "player_not_found", placeholders, true);
                return;
            }
        }

        int coins;

        try {
            // Integer.parseInt accepts a leading sign, so '-5' or '+5' pass and go to addCoins as
            // parsed. Text such as '5.0', 'five' or a value beyond int range lands in the catch.
            coins = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                    "%parameter%", args[1],
                    "%command%", getSyntax());

            MessagesSender.sendJSONMessage(sender, "not_a_number", placeholders, true);
            return;
        }

        SimpleUpgradesPlugin.getInstance().getCurrency().addCoins(target, coins);

        // %coins% takes the typed text, not the parsed value, so '+5' is shown as '+5'.
        Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                "%coins%", args[1],
                "%player%", target.getName(),
                "%sender%", sender.getName(),
                "%command%", getSyntax());

        MessagesSender.sendJSONMessage(sender, "coins_added_sender", placeholders, true);

        // When the sender credits itself, target is the sender, and it receives both messages.
        MessagesSender.sendJSONMessage(target, "coins_added_target", placeholders, true);
    }

    @Override
    public List<String> getArgsCompleter(int index, String[] args, CommandSender commandSender) {
        // index counts from the first argument after the subcommand name, which is why the text is
        // read from args[index + 1].
        switch (index) {
            case 0:
                try {
                    // If the typed text is a number, the suggestions are that text followed by
                    // each digit, e.g. '5' gives '50' to '59'. Empty or non-numeric text throws,
                    // and the hint line is returned instead.
                    Integer.parseInt(args[index + 1]);
                    List<String> result = new ArrayList<>();
                    for (int i = 0; i < 10; ++i)
                        result.add(args[index + 1] + i);
                    return result;
                } catch (Exception e) {
                    return Arrays.asList("This field MUST be a Number.");
                }

            case 1:
                // Returns online names that start with the typed text, ignoring case. Null, empty
                // or all-space text matches every name.
                return Bukkit.getOnlinePlayers().stream()
                        .map(Player::getName)
                        .filter(s -> Objects.isNull(args[index + 1]) ||
                                args[index + 1].replace(" ", "").equals("") ||
                                s.toLowerCase().startsWith(args[index + 1].toLowerCase()))
                        .collect(Collectors.toList());

            default:
                return null;
        }
    }
}
