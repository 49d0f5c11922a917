/*
 * Applies AdvancedEnchantments enchantments to items through AEAPI and keeps them visible in the
 * tooltip; it is the variant of AbstractAEnchantments that reports the plugin as present.
 */
package me.zenroro.simpleupgrades.advancedenchantments;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import net.advancedplugins.ae.api.AEAPI;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AEnchantmentsWrapper extends AbstractAEnchantments {

    public AEnchantmentsWrapper() {
        super(true);
    }

    @Override
    public ItemStack enchant(ItemStack item, String enchant, int level) {
        try {
            // applyEnchant returns the item to carry on with. If anything here throws, the warning
            // below is logged and the item variable is returned as it stands.
            item = AEAPI.applyEnchant(enchant, level, item);
            ItemMeta im = item.getItemMeta();
            // Clearing HIDE_ENCHANTS lets the applied enchantment show on the item.
            im.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(im);
        } catch (Exception ex) {
            SimpleUpgradesPlugin.getInstance().getLogger().warning(
                    String.format("[AdvancedEnchantments] Unknown enchantment %s, make sure you've written it correctly. Enchantment failed.", enchant));
        }

        return item;
    }
}
