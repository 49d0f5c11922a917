/*
 * Holds what one subcommand shares with the command handling: its parent command, name, usage
 * text, an inclusive argument-count range and an optional permission. hasPermission, isAPlayer and
 * correctSyntax are guard checks that return false on failure, and correctSyntax sends the
 * configured syntax_error message itself. execute and getArgsCompleter are left to subclasses.
 */
package me.zenroro.simpleupgrades.api.command;

import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SubCommand {

    protected final String command;
    protected final String subcommand;
    protected final String syntax;
    protected final int minArgs;
    protected final int maxArgs;
    protected final String permission;
    /**
     * Not final, unlike the other fields, so setNeedPermission can switch the check on or off
     * after construction.
     */
    protected boolean needPermission;

    public SubCommand(String command, String subcommand, String syntax, int minArgs, int maxArgs,
                      boolean needPermission, String permission) {
        this.command = command;
        this.subcommand = subcommand;
        this.syntax = syntax;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
        this.needPermission = needPermission;
        this.permission = permission;
    }

    public String getCommand() {
        return command;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public String getSyntax() {
        return syntax;
    }

    public int getMinArgs() {
        return minArgs;
    }

    public int getMaxArgs() {
        return maxArgs;
    }

    public boolean needPermission() {
        return needPermission;
    }

    public void setNeedPermission(boolean needPermission) {
        this.needPermission = needPermission;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Lets everyone through when needPermission is false; otherwise a null permission node denies
     * every sender.
     */
    public boolean hasPermission(CommandSender sender) {
        if (!needPermission) return true;
        return permission != null && sender.hasPermission(permission);
    }

    /**
     * Nothing is sent to the sender; the notice goes only to the plugin's server log.
     */
    public boolean isAPlayer(CommandSender sender) {
        if (!(sender instanceof Player)) {
            SimpleUpgradesPlugin.getInstance().getLogger().info("You must be a Player to execute this command!");
            return false;
        }
        return true;
    }

    /**
     * Fills %permission% from the argument, not from the permission field.
     */
    public void noPermissionMessage(CommandSender sender, String permission) {
        Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                "%permission%", permission,
                "%command%", getSyntax()
        );

        MessagesSender.sendJSONMessage(sender, "no_permission", placeholders, true);
    }

    public boolean correctSyntax(CommandSender sender, String[] args) {
        // Both bounds are inclusive: with minArgs 1 and maxArgs 2, lengths 1 and 2 pass, while 0
        // or 3 send syntax_error with %command% set to the syntax text.
        if (args.length < getMinArgs() || args.length > getMaxArgs()) {
            Map<String, String> placeholders = Placeholders.createPlaceholdersMap("%command%", getSyntax());
            MessagesSender.sendJSONMessage(sender, "syntax_error", placeholders, true);
            return false;
        }
        return true;
    }

    public abstract void execute(CommandSender sender, String[] args);
    public abstract List<String> getArgsCompleter(int argument, String[] args, CommandSender sender);
}
