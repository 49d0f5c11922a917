// Stand-in for Bukkit's ConsoleCommandSender: has every permission; what it receives is printed.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to CONSOLE] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Spigot spigot() {
        return new Spigot(this);
    }
}
