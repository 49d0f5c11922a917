// Stand-in for the Vault plug-in: registers an in-memory Economy provider; a withdrawal larger than the balance is
// refused.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        Map<UUID, Double> balances = new HashMap<>();
        // Vault itself registers no economy; an economy plug-in provides one, and its withdraw and
        // deposit calls return an EconomyResponse.
        getServer().getServicesManager().register(Economy.class, new Economy() {
            @Override
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }

            @Override
            public void depositPlayer(OfflinePlayer player, double amount) {
                balances.put(player.getUniqueId(), getBalance(player) + amount);
            }

            @Override
            public void withdrawPlayer(OfflinePlayer player, double amount) {
                if (getBalance(player) >= amount)
                    balances.put(player.getUniqueId(), getBalance(player) - amount);
            }
        }, this);
    }
}
