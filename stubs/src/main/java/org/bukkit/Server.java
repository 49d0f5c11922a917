// Stand-in for the Bukkit server: players, worlds, permissions, plug-ins, commands, services and the tick
// scheduler in one process; everything it shows is printed (and kept for tests).
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.TickScheduler;

public class Server {

    protected final File folder;
    protected final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final TickScheduler scheduler = new TickScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private long currentTick;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public String getVersion() {
        return "stand-in (MC: 1.20.4)";
    }

    public String getName() {
        return "StandIn";
    }

    /**
     * Always false here, where Bukkit reports the server's online-mode setting.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    /**
     * Looks up the exact name through a lowercase key, so keys in players must be lowercase;
     * Bukkit's getPlayer also matches players by name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public TickScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * An unknown name makes and keeps a new world here, where Bukkit returns null.
     */
    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title, InventoryType.CHEST);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /**
     * The permission nodes of a player by name, kept whether or not the player has joined: those that plugin.yml
     * gives everyone by default, and those given since; "*" is op.
     */
    public Set<String> permissionsOf(String name) {
        return permissions.computeIfAbsent(name.toLowerCase(), key -> new HashSet<>(defaultPermissions));
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /**
     * Every line printed so far, in order.
     */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            print(String.format("[Server] Unhandled exception executing '%s': %s", commandLine, e));
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public void tick() {
        scheduler.run(++currentTick);
    }

    /**
     * Loads the plug-in described by the plugin.yml that the class loader holds, and enables it.
     */
    public void loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        Class<?> main = Class.forName(description.getMain(), true, loader);
        enablePlugin((JavaPlugin) main.getDeclaredConstructor().newInstance(), description, loader);
    }

    public void enablePlugin(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
        String name = description.getName();
        plugin.init(this, description, new File(folder, "plugins/" + name), loader);
        description.getCommands().forEach((label, values) -> {
            PluginCommand command = new PluginCommand(plugin);
            // The label goes in without Bukkit's plugin-name prefix, and a later plug-in with the
            // same label or alias replaces the earlier one here.
            commands.put(label.toLowerCase(), command);
            Object aliases = values == null ? null : values.get("aliases");
            for (Object alias : aliases instanceof List<?> list ? list : aliases == null ? List.of() : List.of(aliases))
                commands.put(alias.toString().toLowerCase(), command);
        });
        description.getPermissions().forEach((node, values) -> {
            // Only default: true grants the node to everyone; the op and not op defaults that
            // Bukkit honours are ignored here.
            if (values != null && Boolean.TRUE.equals(values.get("default")))
                defaultPermissions.add(node);
        });
        plugins.add(plugin);
        pluginManager.addPlugin(plugin);
        print(String.format("[%s] Enabling %s v%s", name, name, description.getVersion()));
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            t.printStackTrace();
            print(String.format("[Server] Error occurred while enabling %s: %s", name, t));
        }
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = plugins.get(i);
            print(String.format("[%s] Disabling %s", plugin.getName(), plugin.getName()));
            try {
                plugin.setEnabled(false);
            } catch (Throwable t) {
                t.printStackTrace();
                print(String.format("[Server] Error occurred while disabling %s: %s", plugin.getName(), t));
            }
            HandlerList.unregisterAll(plugin);
            scheduler.cancelTasks(plugin);
        }
        plugins.clear();
    }
}
