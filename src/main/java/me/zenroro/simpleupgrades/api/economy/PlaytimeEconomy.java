/*
 * Turns a player's recorded playtime from the TimelessPlayer API into a read-only coin count,
 * using a seconds-per-coin rate read from the plugin config on initialize. Balances cannot be
 * spent or granted here, so they only follow the playtime total.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.codedred.playtimes.api.TimelessPlayer;
import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.entity.Player;

public class PlaytimeEconomy implements UpgradeCurrency {
    private int secondsToPoint;

    @Override
    public void initialize() {
        this.secondsToPoint = SimpleUpgradesPlugin.getInstance().getConfigManager().getConfiguration().getInt("economy.playtime_currency.1_coin_in_seconds");
    }

    @Override
    public boolean hasCoins(Player player, int coins) {
        return convertPlaytimeInCoins(player) >= coins;
    }

    @Override
    public void removeCoins(Player player, int coins) {
        // Cannot remove coins, Playtime plugin does an incremental count.
    }

    @Override
    public void addCoins(Player player, int coins) {
        // Cannot add coins, Playtime plugin does an incremental count.
    }

    @Override
    public int getCoins(Player player) {
        return convertPlaytimeInCoins(player);
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.PLAYTIME;
    }

    @Override
    public void unload() {
        this.secondsToPoint = 0;
    }

    private int convertPlaytimeInCoins(Player player) {
        // Coins are whole rate periods of playtime: 3,700 seconds at a rate of 60 gives 61 coins,
        // and the remaining 40 seconds are dropped by the int cast.
        return (int) (new TimelessPlayer(player).getRawPlayTimeInSeconds() / secondsToPoint);
    }
}
