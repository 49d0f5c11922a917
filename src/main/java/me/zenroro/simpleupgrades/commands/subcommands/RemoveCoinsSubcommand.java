/*
 * Handles the removecoins subcommand, which debits a whole number of coins from the sender or from
 * a named online player and tells both of them. execute checks the argument bounds and blocks the
 * PLAYTIME currency. It then picks the target and its permission case and parses the amount. Only
 * then does it call removeCoins, so an earlier failure changes no balance. getArgsCompleter
 * suggests amounts for the first argument and online names for the second.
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

public class RemoveCoinsSubcommand extends SubCommand {

    public RemoveCoinsSubcommand(String command, String subcommand, String syntax, int minArgs, int maxArgs, boolean needPermission, String permission) {
        super(command, subcommand, syntax, minArgs, maxArgs, needPermission, permission);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!correctSyntax(sender, args))
            return;

        // This runs before target lookup and parsing, so under PLAYTIME every form of the command
        // gets only blocked_command_economy.
        if (SimpleUpgradesPlugin.getInstance().getCurrency().getType() == CurrencyType.PLAYTIME) {
            MessagesSender.sendJSONMessage(sender, "blocked_command_economy", null, true);
            return;
        }

        Player target = null;

        // 'removecoins 5' debits the sender, who must be a player with the base permission.
        // 'removecoins 5 <name>' needs the base node plus '.other' when needPermission is set.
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

            // An offline or unknown name stops here with player_not_found, so a bad name is
            // reported ahead of a bad amount.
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
            // A leading sign is accepted, so '-5' reaches removeCoins as -5. Decimals, words and
            // values beyond int range are caught below.
            coins = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                    "%parameter%", args[1],
                    "%command%", getSyntax());

            MessagesSender.sendJSONMessage(sender, "not_a_number", placeholders, true);
            return;
        }

        SimpleUpgradesPlugin.getInstance().getCurrency().removeCoins(target, coins);

        // %coins% shows the typed text rather than the parsed int, so '+5' appears as '+5'.
        Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                "%coins%", args[1],
                "%player%", target.getName(),
                "%sender%", sender.getName(),
                "%command%", getSyntax());

        MessagesSender.sendJSONMessage(sender, "coins_removed_sender", placeholders, true);

        // If the sender removed its own coins, it is also the target and receives both messages.
        MessagesSender.sendJSONMessage(target, "coins_removed_target", placeholders, true);
    }

    @Override
    public List<String> getArgsCompleter(int index, String[] args, CommandSender commandSender) {
        // index 0 is the amount and index 1 the player, read one slot later in args because
        // args[0] is the subcommand name.
        switch (index) {
            case 0:
                try {
                    // Typed numeric text yields ten suggestions with one more digit, e.g. '3'
                    // gives '30' to '39'. Empty or non-numeric text throws, and the single hint
                    // line is returned.
                    Integer.parseInt(args[index + 1]);
                    List<String> result = new ArrayList<>();
                    for (int i = 0; i < 10; ++i)
                        result.add(args[index + 1] + i);
                    return result;
                } catch (Exception e) {
                    return Arrays.asList("This field MUST be a Number.");
                }

            case 1:
                // Lists online names starting with the typed text, ignoring case, or every name
                // when the text is null, empty or only spaces.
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
