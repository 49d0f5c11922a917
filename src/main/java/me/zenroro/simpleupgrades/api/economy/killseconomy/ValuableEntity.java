package me.zenroro.simpleupgrades.api.economy.killseconomy;

import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.ItemKillsEconomy;
import me.zenroro.simpleupgrades.api.economy.UpgradeCurrency;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Represents an entity and its value in coins you earn when you kill it
 */
public class ValuableEntity {

    /**
     * Null means no permission is required to earn from this entity.
     */
    private final String permission;
    private EntityType entityType;
    private int value;
    private double chance;

    /**
     * Create a new valuable entity
     *
     * @param entityType The entity type
     * @param value      The amount of coins you get when you kill
     * @param chance     Chance probability to get the coins value
     */
    public ValuableEntity(EntityType entityType, int value, double chance, String permission) {
        this.entityType = entityType;
        this.value = value;
        this.chance = chance;
        this.permission = permission;
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Set the amount of coins you get when you kill this entity
     *
     * @param value The amount of coins
     */
    public void setValue(int value) {
        this.value = value;
    }

    public double getChance() {
        return this.chance;
    }

    /**
     * Set the chance to get the coins set in the configuration
     *
     * @param chance The new chance probability
     */
    public void setChance(double chance) {
        this.chance = chance;
    }

    /**
     * Check if the given player can get the coins value when killed this entity
     *
     * @param player The player
     * @return True if the entity has no permission or the player has it
     */
    public boolean hasPermission(Player player) {
        // A null permission lets every player earn from this entity.
        return this.permission == null || player.hasPermission(this.permission);
    }

    /**
     * Handle the kill action, give the coins to the player and deny them if the given player
     * is not able to get them
     *
     * @param player       The killer player
     * @param dropItem     True if the value is set as item, else if it
     *                     is given directly to the player
     * @param killLocation The kill location
     */
    public void handleKill(Player player, boolean dropItem, Location killLocation) {
        // Players without the permission get nothing and no chance roll is made.
        if (!hasPermission(player)) {
            return;
        }

        // Math.random() returns a value from 0 up to but not including 1, so a chance of 1 or more
        // always pays, and 0.25 pays on about one kill in four.
        double randomNumber = Math.random();
        if (randomNumber <= this.chance) {
            UpgradeCurrency currency = SimpleUpgradesPlugin.getInstance().getCurrency();

            if (!dropItem) {
                currency.addCoins(player, this.value);

                // The total is read after addCoins, so it already includes the coins from this
                // kill.
                Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                        "%coins%", this.value + "",
                        "%total-coins%", currency.getCoins(player) + "");

                MessagesSender.sendJSONMessage(player, "coins_earned", placeholders, true);
                return;
            }

            // When dropItem is true, the plugin currency must be an ItemKillsEconomy, or this cast
            // throws ClassCastException. A copy is dropped, so the coin itself keeps its amount of 1.
            ItemKillsEconomy itemKillsEconomy = (ItemKillsEconomy) currency;
            ItemStack itemToDrop = itemKillsEconomy.getCoin().clone();
            // The dropped stack holds value coins, so a value of 5 drops a stack of 5 coin items.
            itemToDrop.setAmount(this.value);

            killLocation.getWorld().dropItemNaturally(killLocation, itemToDrop);
        }
    }
}
