/*
 * Base for enchantment backends: each subclass fixes at construction whether AdvancedEnchantments
 * is available, and supplies enchant, which returns the item to keep using.
 */
package me.zenroro.simpleupgrades.advancedenchantments;

import org.bukkit.inventory.ItemStack;

public abstract class AbstractAEnchantments {

    private final boolean hasAdvancedEnchantments;

    public AbstractAEnchantments(boolean hasAdvancedEnchantments) {
        this.hasAdvancedEnchantments = hasAdvancedEnchantments;
    }

    public abstract ItemStack enchant(ItemStack item, String enchant, int level);

    public boolean isThereAdvancedEnchantments() {
        return hasAdvancedEnchantments;
    }
}
