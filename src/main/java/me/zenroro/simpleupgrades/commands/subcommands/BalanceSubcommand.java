/*
 * Shows the coin balance of the sender or of a named online player, and reports it to the sender
 * only. execute checks the argument bounds, resolves the target with the permission each case
 * needs, then reads the coins from the plugin's current currency. Unlike addcoins and removecoins,
 * it has no PLAYTIME check. getArgsCompleter suggests online player names for the optional
 * argument.
 */
package me.zenroro.simpleupgrades.commands.subcommands;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceSubcommand extends SubCommand {

    public BalanceSubcommand(String command, String subcommand, String syntax, int minArgs, int maxArgs, boolean needPermission, String permission) {
        super(command, subcommand, syntax, minArgs, maxArgs, needPermission, permission);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!correctSyntax(sender, args))
            return;

        Player target = null;

        // 'balance' alone reads the sender's own balance, so the sender must be a player with the
        // base permission.
        if (args.length == 1) {
            if (!isAPlayer(sender))
                return;

            if (!hasPermission(sender)) {
                noPermissionMessage(sender, getPermission());
                return;
            }

            target = (Player) sender;
        } else if (args.length == 2) {
            if (needPermission() && !sender.hasPermission(getPermission() + ".other")) {
                noPermissionMessage(sender, getPermission() + ".other");
                return;
            }

            // Only online players are found. An offline name ends with player_not_found, which
            // carries the typed name and the syntax.
            if ((target = Bukkit.getPlayer(args[1])) == null) {
                Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                        "%player%", args[1],
                        "%command%", getSyntax());

                MessagesSender.sendJSONMessage(sender, "player_not_found", placeholders, true);
                return;
            }
        }

        // The balance is turned into text by string concatenation. The target is non-null here
        // because both branches either set it or return.
        Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                "%coins%", "" + SimpleUpgradesPlugin.getInstance().getCurrency().getCoins(target),
                "%player%", target.getName(),
                "%command%", getSyntax());

        MessagesSender.sendJSONMessage(sender, "balance", placeholders, true);
    }

    @Override
    public List<String> getArgsCompleter(int index, String[] args, CommandSender commandSender) {
        switch (index) {
            // Index 0 is the player argument, read from args[1]. Blank or null text lists every
            // online name; otherwise only names with the typed prefix, ignoring case, are listed.
            case 0:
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
