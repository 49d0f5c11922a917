// Stand-in for the UnderscoreEnchants plug-in: a few custom enchantments of its own.
package com.roughlyunderscore;

import java.util.List;

import com.roughlyunderscore.enchantsapi.UEnchantsAPI;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import standin.CustomEnchantments;

public class UnderscoreEnchants extends JavaPlugin implements UEnchantsAPI {

    private static final List<String> ENCHANTMENTS = List.of("telepathy", "beheading", "lava_walker");

    @Override
    public ItemStack enchantUnrestricted(ItemStack item, String name, int level) {
        return CustomEnchantments.apply(ENCHANTMENTS, name, level, item);
    }
}
