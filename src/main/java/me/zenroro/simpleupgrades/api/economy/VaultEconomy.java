/*
 * Connects the upgrade currency to the Economy provider registered with Bukkit's services manager,
 * which is looked up once in initialize and cleared in unload. Whole-coin amounts are passed
 * straight to the provider's withdraw and deposit calls.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultEconomy implements UpgradeCurrency {
    private Economy vaultEco;

    @Override
    public void initialize() {
        RegisteredServiceProvider<Economy> registeredServiceProvider = SimpleUpgradesPlugin.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
        this.vaultEco = registeredServiceProvider.getProvider();
    }

    @Override
    public boolean hasCoins(Player player, int coins) {
        return getCoins(player) >= coins;
    }

    @Override
    public void removeCoins(Player player, int coins) {
        vaultEco.withdrawPlayer(player, coins);
    }

    @Override
    public void addCoins(Player player, int coins) {
        vaultEco.depositPlayer(player, coins);
    }

    @Override
    public int getCoins(Player player) {
        // The balance is truncated to int: 12.75 reads as 12, so hasCoins passes for 12 but fails
        // for 13.
        return (int) vaultEco.getBalance(player);
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.VAULT;
    }

    @Override
    public void unload() {
        this.vaultEco = null;
    }
}
