/*
 * Reloads the plugin on command and reports how long it took, both in the server log and to the
 * sender. It checks bounds and permission, times a currency unload followed by the plugin's
 * load(), then logs and sends the elapsed milliseconds.
 */
package me.zenroro.simpleupgrades.commands.subcommands;

import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.command.CommandSender;

public class ReloadSubcommand extends SubCommand {

    public ReloadSubcommand(String command, String subcommand, String syntax, int minArgs, int maxArgs, boolean needPermission, String permission) {
        super(command, subcommand, syntax, minArgs, maxArgs, needPermission, permission);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!correctSyntax(sender, args))
            return;

        // Bounds are checked before permission, so a sender without permission who adds extra
        // arguments sees the syntax error instead.
        if (needPermission() && !hasPermission(sender)) {
            noPermissionMessage(sender, getPermission());
            return;
        }

        long startTime = System.nanoTime();

        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        plugin.getLogger().info("---------> RELOAD <---------");

        // The currency returned here is unloaded before load() runs.
        plugin.getCurrency().unload();
        plugin.load();

        long endTime = System.nanoTime();
        // Converts nanoseconds to whole milliseconds by integer division: 2,700,000 ns becomes 2
        // ms, and anything under 1 ms shows as 0.
        long duration = (endTime - startTime) / 1000000;

        plugin.getLogger().info(String.format("---> RELOADED - Took %sms <---", duration));

        // %time% carries the same truncated millisecond count as the log line.
        MessagesSender.sendJSONMessage(sender, "reload",
                Placeholders.createPlaceholdersMap("%time%", "" + duration),
                true);
    }

    @Override
    public List<String> getArgsCompleter(int index, String[] args, CommandSender commandSender) {
        return null;
    }
}
