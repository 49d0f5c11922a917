// Stand-in for Bukkit's PluginCommand: a command from plugin.yml, run by its executor and completed by its completer.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // An executor that returns false only yields false here; Bukkit then also sends the
        // command's usage message.
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
