/*
 * Base for applying enchantments through the optional UnderscoreEnchants API; the flag tells
 * callers whether a working implementation is present.
 */
package me.zenroro.simpleupgrades.underscoreenchants;

import org.bukkit.inventory.ItemStack;

public abstract class AbstractUEnchants {

    private final boolean hasUnderscoreEnchants;

    public AbstractUEnchants(boolean hasUnderscoreEnchants) {
        this.hasUnderscoreEnchants = hasUnderscoreEnchants;
    }

    public abstract ItemStack enchant(ItemStack item, String enchant, int level);

    public boolean isThereUnderscoreEnchants() {
        return hasUnderscoreEnchants;
    }

}
