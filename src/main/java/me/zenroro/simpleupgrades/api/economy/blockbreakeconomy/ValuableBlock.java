/*
 * Describes one block type that can reward coins when broken: its material, coin value, reward
 * chance, drop flag and an optional permission. handleBreak checks the permission and makes a
 * random roll. On success it either credits the active currency and messages the player, or drops
 * a stack of the currency's coin item at the block. The caller picks between these two paths
 * through the dropItem argument.
 */
package me.zenroro.simpleupgrades.api.economy.blockbreakeconomy;

import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.ItemBlockBreakEconomy;
import me.zenroro.simpleupgrades.api.economy.UpgradeCurrency;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ValuableBlock {
    /**
     * Null means no permission is required, as hasPermission shows.
     */
    private final String permission;
    private Material blockMaterial;
    private int value;
    /**
     * A probability compared against Math.random, so a value of 1 or more pays out on every break.
     */
    private double chance;
    private boolean dropOnBreak;

    public ValuableBlock(Material blockMaterial, int value, double chance, boolean dropOnBreak, String permission) {
        this.blockMaterial = blockMaterial;
        this.value = value;
        this.chance = chance;
        this.dropOnBreak = dropOnBreak;
        this.permission = permission;
    }

    public Material getBlockMaterial() {
        return blockMaterial;
    }

    public void setBlockMaterial(Material blockMaterial) {
        this.blockMaterial = blockMaterial;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public double getChance() {
        return chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }

    public boolean isDropOnBreak() {
        return dropOnBreak;
    }

    public void setDropOnBreak(boolean dropOnBreak) {
        this.dropOnBreak = dropOnBreak;
    }

    public boolean hasPermission(Player player) {
        return permission == null ? true : player.hasPermission(permission);
    }

    public boolean handleBreak(Player player, boolean dropItem, Location blockLocation) {
        if (!hasPermission(player))
            return false;
        // Math.random returns a value in [0, 1), so with a chance of 0.25 only rolls up to 0.25
        // pass, which is about a quarter of breaks.
        final double randomNumber = Math.random();
        if (randomNumber <= chance) {
            final UpgradeCurrency currency = SimpleUpgradesPlugin.getInstance().getCurrency();
            if (!dropItem) {
                currency.addCoins(player, value);

                // The total is read after addCoins, so the message shows the balance including
                // this reward.
                final Map<String, String> placeholders = Placeholders.createPlaceholdersMap("%coins%", value + "", "%total-coins%", currency.getCoins(player) + "");
                MessagesSender.sendJSONMessage(player, "coins_earned", placeholders, true);
            } else {
                // The drop path needs the active currency to be an ItemBlockBreakEconomy, or the
                // cast throws ClassCastException. A copy is dropped, so the coin itself keeps its
                // amount of 1.
                final ItemBlockBreakEconomy itemBlockBreakEconomy = (ItemBlockBreakEconomy) currency;
                final ItemStack itemToDrop = itemBlockBreakEconomy.getCoin().clone();
                // The stack size equals the coin value, so a block worth 5 drops five coin items.
                itemToDrop.setAmount(value);
                blockLocation.getWorld().dropItemNaturally(blockLocation, itemToDrop);
            }

            return true;
        }
        return false;
    }
}
