package me.zenroro.simpleupgrades.advancedenchantments;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.inventory.ItemStack;

/**
 * Fallback backend used without AdvancedEnchantments. It reports false for availability.
 */
public class NoAEnchantments extends AbstractAEnchantments {

    public NoAEnchantments() {
        super(false);
    }

    @Override
    public ItemStack enchant(ItemStack item, String enchant, int level) {
        // This only logs a warning naming the enchant as advancedenchantments:<name>/<level>. The
        // item is returned unchanged.
        SimpleUpgradesPlugin.getInstance().getLogger().warning(
                String.format("You have to install AdvancedEnchantments on your server to use this enchantment. [Enchant: %s]",
                "advancedenchantments:" + enchant + "/" + level));
        return item;
    }
}
