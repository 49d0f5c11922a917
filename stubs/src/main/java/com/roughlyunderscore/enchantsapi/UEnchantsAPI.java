// Stand-in for the UnderscoreEnchants API, which that plug-in's object implements.
package com.roughlyunderscore.enchantsapi;

import org.bukkit.inventory.ItemStack;

public interface UEnchantsAPI {

    ItemStack enchantUnrestricted(ItemStack item, String name, int level);
}
