// Stand-in for the AdvancedEnchantments API: a few custom enchantments of its own.
package net.advancedplugins.ae.api;

import java.util.List;

import org.bukkit.inventory.ItemStack;

import standin.CustomEnchantments;

public class AEAPI {

    private static final List<String> ENCHANTMENTS = List.of("lifesteal", "thunder", "frozen");

    public static ItemStack applyEnchant(String name, int level, ItemStack item) {
        return CustomEnchantments.apply(ENCHANTMENTS, name, level, item);
    }
}
