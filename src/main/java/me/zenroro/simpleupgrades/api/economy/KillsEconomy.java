/*
 * Keeps a per-player kills balance in a YAML file keyed by the player's UUID string, and sets up a
 * container of valuable entities and a kill listener on initialize. Every read goes straight to
 * the loaded configuration, and every change is saved to disk at once. initialize must run before
 * any balance method, because the file manager is only created there. unload drops all three
 * references and unregisters the listener.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.killseconomy.ValuableEntityContainer;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.listeners.killseconomy.EntityKillEvent;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class KillsEconomy implements UpgradeCurrency {
    private FileManager killsManager;
    private ValuableEntityContainer valuableEntityContainer;
    private EntityKillEvent entityKillEvent;

    @Override
    public void initialize() {
        // A UUID with no entry reads as 0 through getInt, so new players start at zero without a
        // default being written.
        killsManager = new FileManager("economy/kills.yml", 0).loadFile();

        valuableEntityContainer = new ValuableEntityContainer();
        valuableEntityContainer.initialize();

        registerListeners();
    }

    @Override
    public boolean hasCoins(Player player, int coins) {
        return killsManager.getConfiguration().getInt(player.getUniqueId().toString()) >= coins;
    }

    @Override
    public void removeCoins(Player player, int coins) {
        final Configuration killsConfig = killsManager.getConfiguration();

        final String playerUUID = player.getUniqueId().toString();
        // The stored value is read, reduced and written back with no lower bound, so a balance of
        // 3 minus 5 is stored as -2.
        killsConfig.set(playerUUID, killsConfig.getInt(playerUUID) - coins);
        killsManager.saveFile();
    }

    @Override
    public void addCoins(Player player, int coins) {
        final Configuration killsConfig = killsManager.getConfiguration();

        final String playerUUID = player.getUniqueId().toString();
        killsConfig.set(playerUUID, killsConfig.getInt(playerUUID) + coins);
        killsManager.saveFile();
    }

    @Override
    public int getCoins(Player player) {
        return killsManager.getConfiguration().getInt(player.getUniqueId().toString());
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.KILLS;
    }

    @Override
    public void unload() {
        killsManager = null;
        valuableEntityContainer = null;
        // The listener is unregistered before its field is cleared, because HandlerList needs the
        // instance to find it.
        HandlerList.unregisterAll(entityKillEvent);
        entityKillEvent = null;
    }

    private void registerListeners() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        entityKillEvent = new EntityKillEvent();
        plugin.getServer().getPluginManager().registerEvents(entityKillEvent, plugin);
    }

    public ValuableEntityContainer getValuableEntityContainer() {
        return valuableEntityContainer;
    }
}
