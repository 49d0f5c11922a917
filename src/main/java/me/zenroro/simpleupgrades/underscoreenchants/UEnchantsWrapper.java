/*
 * Applies enchantments through the UnderscoreEnchants API, which it finds as a server plugin, and
 * keeps those enchantments visible in the item tooltip.
 */
package me.zenroro.simpleupgrades.underscoreenchants;

import com.roughlyunderscore.enchantsapi.UEnchantsAPI;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UEnchantsWrapper extends AbstractUEnchants {

    private UEnchantsAPI uEnchantsAPI;

    public UEnchantsWrapper() {
        super(true);
        uEnchantsAPI = (UEnchantsAPI) Bukkit.getServer().getPluginManager().getPlugin("UnderscoreEnchants");
    }

    @Override
    public ItemStack enchant(ItemStack item, String enchant, int level) {
        try {
            // The API hands back the item to use from here on, so the local variable is
            // reassigned.
            item = uEnchantsAPI.enchantUnrestricted(item, enchant, level);
            ItemMeta im = item.getItemMeta();
            // Clearing HIDE_ENCHANTS keeps the new enchantment listed on the item.
            im.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(im);
        } catch (Exception ignored) {
            // Any failure lands here, and the item returned is whatever the local variable held at
            // that point.
            SimpleUpgradesPlugin.getInstance().getLogger().warning(String.format("[UnderscoreEnchants] Unknown enchantment %s, make sure you've written it correctly. Enchantment failed.", enchant));
        }

        return item;
    }

}
