/*
 * Exposes the SimpleGems gem balance as an upgrade currency by passing each check, payment and
 * grant to the profile data of GemsAPI.INSTANCE. It holds no state of its own, so initialize only
 * logs a line and unload has nothing to release.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.refracdevelopment.simplegems.plugin.api.GemsAPI;
import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.entity.Player;

public class SimpleGemsEconomy implements UpgradeCurrency {

    @Override
    public boolean hasCoins(Player player, int coins) {
        return GemsAPI.INSTANCE.getProfileData().getGems(player) >= coins;
    }

    @Override
    public void removeCoins(Player player, int coins) {
        GemsAPI.INSTANCE.getProfileData().takeGems(player, coins);
    }

    @Override
    public void addCoins(Player player, int coins) {
        GemsAPI.INSTANCE.getProfileData().giveGems(player, coins);
    }

    @Override
    public int getCoins(Player player) {
        // The gem count is narrowed to int by the cast here, while hasCoins compares the value
        // returned by getGems without the cast.
        return (int) GemsAPI.INSTANCE.getProfileData().getGems(player);
    }

    @Override
    public void initialize() {
        loadCoin();
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.SIMPLEGEMS;
    }

    @Override
    public void unload() {
        // Unneeded!
    }

    private void loadCoin() {
        // Get plugin instance
        final SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        plugin.getLogger().info("SimpleGems Economy: Loaded!");
    }

}
