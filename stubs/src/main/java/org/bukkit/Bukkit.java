// Stand-in for Bukkit's static facade: every call goes to the one running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any earlier server, unlike Bukkit, which throws UnsupportedOperationException once
     * a server is set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static String getName() {
        return server.getName();
    }

    public static boolean getOnlineMode() {
        return server.getOnlineMode();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return server.createInventory(holder, size, title);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }
}
