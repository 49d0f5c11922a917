/*
 * Fallback used when no enchantments plugin backs the call; it applies nothing.
 */
package me.zenroro.simpleupgrades.underscoreenchants;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.inventory.ItemStack;

public class NoUEnchants extends AbstractUEnchants {

    public NoUEnchants() {
        super(false);
    }

    @Override
    public ItemStack enchant(ItemStack item, String enchant, int level) {
        // The logged id is rebuilt in the underscoreenchants:name/level form that ItemsManager
        // parses, and the item comes back unchanged.
        SimpleUpgradesPlugin.getInstance().getLogger().warning(String.format("You have to install UnderscoreEnchants on your server to use this enchantment. [Enchant: %s]", "underscoreenchants:" + enchant + "/" + level));
        return item;
    }

}
