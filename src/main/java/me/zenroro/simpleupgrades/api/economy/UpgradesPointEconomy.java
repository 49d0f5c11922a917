/*
 * Stores upgrade points per player in a YAML file keyed by UUID string, loaded when initialize
 * runs and released by unload. Reads query the in-memory configuration. Each add or remove
 * rewrites the value and saves the file straight away, so balances survive a restart. A balance
 * call made before initialize, or after unload, reaches a null file manager.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.zenroro.simpleupgrades.api.files.FileManager;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public class UpgradesPointEconomy implements UpgradeCurrency {
    private FileManager upgradesPointManager;

    @Override
    public void initialize() {
        upgradesPointManager = new FileManager("economy/upgradesPoints.yml", 0).loadFile();
    }

    @Override
    public boolean hasCoins(Player player, int coins) {
        // A player without an entry reads as 0, so hasCoins(player, 0) is true for that player and
        // any positive amount fails.
        return upgradesPointManager.getConfiguration().getInt(player.getUniqueId().toString()) >= coins;
    }

    @Override
    public void removeCoins(Player player, int coins) {
        final Configuration upgradesPointsConfig = upgradesPointManager.getConfiguration();

        final String playerUUID = player.getUniqueId().toString();
        upgradesPointsConfig.set(playerUUID, upgradesPointsConfig.getInt(playerUUID) - coins);
        upgradesPointManager.saveFile();
    }

    @Override
    public void addCoins(Player player, int coins) {
        final Configuration upgradesPointsConfig = upgradesPointManager.getConfiguration();

        final String playerUUID = player.getUniqueId().toString();
        upgradesPointsConfig.set(playerUUID, upgradesPointsConfig.getInt(playerUUID) + coins);
        upgradesPointManager.saveFile();
    }

    @Override
    public int getCoins(Player player) {
        return upgradesPointManager.getConfiguration().getInt(player.getUniqueId().toString());
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.UPGRADES_POINTS;
    }

    @Override
    public void unload() {
        upgradesPointManager = null;
    }
}
