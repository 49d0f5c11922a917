/*
 * Prints the help listing: a header line from the language configuration, then one formatted entry
 * per registered subcommand the sender passes hasPermission for, then a footer line. The
 * subcommand list is the shared registry passed in by reference, so it covers every registration,
 * including this help entry itself.
 */
package me.zenroro.simpleupgrades.commands.subcommands;

import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public class HelpSubcommand extends SubCommand {
    private final List<SubCommand> subcommands;

    public HelpSubcommand(String command, String subcommand, String syntax, int minArgs, int maxArgs, boolean needPermission, String permission, List<SubCommand> subcommands) {
        super(command, subcommand, syntax, minArgs, maxArgs, needPermission, permission);
        this.subcommands = subcommands;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Permission is checked before syntax here, which is the reverse of addcoins, balance,
        // reload and removecoins.
        if (!hasPermission(sender)) {
            noPermissionMessage(sender, getPermission());
            return;
        }

        if (!correctSyntax(sender, args))
            return;

        Configuration lang = SimpleUpgradesPlugin.getInstance().getLanguageManager().getConfiguration();

        sender.sendMessage(MessagesSender.translateColors(lang.getString("help.header")));

        for (SubCommand subcommand : subcommands) {
            // Subcommands the sender cannot use are left out of the listing entirely.
            if (!subcommand.hasPermission(sender))
                continue;

            // The description key is built from the subcommand name, e.g.
            // help.commands_description.addcoins.
            String description = lang.getString(String.format("help.commands_description.%s", subcommand.getSubcommand()));
            // The stored bounds count the subcommand name, so one is subtracted for display. For
            // example, addcoins with bounds 2 and 3 is shown as 1 and 2.
            Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                    "%command%", subcommand.getSyntax(),
                    "%description%", description,
                    "%permission%", subcommand.needPermission() ? subcommand.getPermission() : "None",
                    "%minArgs%", "" + (subcommand.getMinArgs() - 1),
                    "%maxArgs%", "" + (subcommand.getMaxArgs() - 1)
            );

            MessagesSender.sendJSONMessage(sender, "help", placeholders, false);
        }

        sender.sendMessage(MessagesSender.translateColors(lang.getString("help.bottom")));
    }


    @Override
    public List<String> getArgsCompleter(int index, String[] args, CommandSender commandSender) {
        return null;
    }
}
