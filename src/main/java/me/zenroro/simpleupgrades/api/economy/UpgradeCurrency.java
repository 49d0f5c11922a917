package me.zenroro.simpleupgrades.api.economy;

import org.bukkit.entity.Player;

/**
 * Interface class that contains the required methods to create
 * an utility currency used in the upgrades menu!
 */
public interface UpgradeCurrency {

    /**
     * The method that get called when the currency
     * need to be initialized
     */
    void initialize();

    /**
     * A method to check if the player have at least
     * 'coins' amount of coin in this currency
     * @param player The player
     * @param coins The amount of coin to check
     * @return True if the player have those amount of coin
     */
    boolean hasCoins(final Player player, final int coins);

    /**
     * A method to remove a specific amount of coin
     * from the player balance of this currency
     * @param player The player of the balance
     * @param coins The amount of coin to remove
     */
    void removeCoins(final Player player, final int coins);

    /**
     * A method to add a specific amount of coin
     * to the player balance of this currency
     * @param player The player of the balance
     * @param coins The amount of coin to give
     */
    void addCoins(final Player player, final int coins);

    /**
     * A method to check how much coins the player have
     * @param player The player to check
     * @return The amount of coins the player have as int
     */
    int getCoins(final Player player);

    /**
     * Gets the currency type
     * @return The currency type
     */
    CurrencyType getType();

    /**
     * A method that is called when a currency is
     * changed with another one. Usually you just
     * need to unregister resources loaded in the
     * initialize method here
     */
    void unload();

}
