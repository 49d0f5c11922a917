/*
 * Supplies tab completions for the plugin's command from the registered subcommand list. With one
 * argument it offers each subcommand the sender may use whose name starts with the typed text,
 * ignoring case. With more, it passes the rest to the first permitted subcommand matching the
 * first word and returns that list. A null list becomes an empty one.
 */
package me.zenroro.simpleupgrades.commands.tabcompleter;

import java.util.ArrayList;
import java.util.List;

import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.commands.SimpleUpgrades;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class SimpleCommandCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String alias, String[] args) {
        List<String> completer = new ArrayList<>();
        for (SubCommand subCommand : SimpleUpgrades.getSubCommands()) {
            if (args.length == 1) {
                if (subCommand.hasPermission(commandSender)) {
                    if (subCommand.getSubcommand().toLowerCase().startsWith(args[0].toLowerCase())) {
                        completer.add(subCommand.getSubcommand());
                    }
                }
            } else if (args.length > 1) {
                if (subCommand.hasPermission(commandSender)) {
                    if (subCommand.getSubcommand().toLowerCase().startsWith(args[0].toLowerCase())) {
                        // The index is the position of the word being typed among the subcommand's
                        // own arguments: for "give x y", args.length is 3, so the index is 1.
                        completer = subCommand.getArgsCompleter(args.length - 2, args, commandSender);
                        break;
                    }
                }


            }

        }

        return completer == null ? new ArrayList<>() : completer;
    }
}
