/*
 * Routes the simpleupgrades command to one of six subcommand handlers. The constructor builds each
 * handler with its syntax string, its argument bounds and its permission node, and appends it to
 * one static list. The bounds count the subcommand name itself. onCommand scans that list in order
 * and passes the raw argument array to the first handler whose name matches. getSubCommands
 * exposes the same list to other code. Because the list is static, every construction of this
 * class appends to that one shared list.
 */
package me.zenroro.simpleupgrades.commands;

import java.util.ArrayList;
import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.commands.subcommands.AddCoinsSubcommand;
import me.zenroro.simpleupgrades.commands.subcommands.BalanceSubcommand;
import me.zenroro.simpleupgrades.commands.subcommands.HelpSubcommand;
import me.zenroro.simpleupgrades.commands.subcommands.OpenSubcommand;
import me.zenroro.simpleupgrades.commands.subcommands.ReloadSubcommand;
import me.zenroro.simpleupgrades.commands.subcommands.RemoveCoinsSubcommand;
import me.zenroro.simpleupgrades.utils.MessagesSender;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SimpleUpgrades implements CommandExecutor {
    /**
     * Every instance shares this list, and HelpSubcommand keeps this same reference rather than a
     * copy of its contents.
     */
    private static final List<SubCommand> subCommands = new ArrayList<>();

    private final String command = "simpleupgrades";

    public SimpleUpgrades() {
        // The bounds include args[0], the subcommand name. So 'addcoins 5 <name>' is three
        // arguments and 'addcoins 5' is two.
        subCommands.add(new AddCoinsSubcommand(command,
                "addcoins",
                String.format("%s addcoins <coins> [player]", command),
                2, 3,
                true,
                String.format("%s.cmd.addcoins", command)
        ));

        subCommands.add(new BalanceSubcommand(command,
                "balance",
                String.format("%s balance [player]", command),
                1, 2,
                true,
                String.format("%s.cmd.balance", command)
        ));

        // Help is given the list while it holds only two entries. Since it stores the reference,
        // the four handlers added after it still appear when help runs.
        subCommands.add(new HelpSubcommand(command,
                "help",
                String.format("%s help", command),
                1, 1,
                false,
                null,
                subCommands
        ));

        subCommands.add(new OpenSubcommand(command,
                "open",
                String.format("%s open", command),
                1, 1,
                true,
                String.format("%s.cmd.open", command)
        ));

        subCommands.add(new ReloadSubcommand(command,
                "reload",
                String.format("%s reload", command),
                1, 1,
                true,
                String.format("%s.cmd.reload", command)
        ));

        subCommands.add(new RemoveCoinsSubcommand(command,
                "removecoins",
                String.format("%s removecoins <coins> [player]", command),
                2, 3,
                true,
                String.format("%s.cmd.removecoins", command)
        ));

        // After a single construction the logged size is 6.
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("%s: Loaded with %s subcommands!", command, subCommands.size()));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Without arguments the "open" subcommand is run
        for (SubCommand subCommand : subCommands) {
            // With no arguments, "open" is used, run as "open" would be. Names match
            // case-insensitively, and the first match in insertion order wins.
            if ((args.length == 0 && subCommand.getSubcommand().equalsIgnoreCase("open")) || (args.length > 0 && subCommand.getSubcommand().equalsIgnoreCase(args[0]))) {
                // Substituting {"open"} keeps args[0] as the subcommand name, so the one-argument
                // bounds of open still pass for a bare command.
                subCommand.execute(sender, args.length == 0 ? new String[] {"open"} : args);
                return true;
            }
        }

        // Both paths return true, so Bukkit never prints the plugin.yml usage text. An unknown
        // name gets only the unknown_command message.
        MessagesSender.sendJSONMessage(sender, "unknown_command", null, true);
        return true;
    }

    public static List<SubCommand> getSubCommands() {
        return subCommands;
    }
}
