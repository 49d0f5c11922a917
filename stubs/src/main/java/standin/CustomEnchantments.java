// Stand-in helper of the enchantment plug-in stand-ins: a custom enchantment that the plug-in knows is written on the
// item as a "Name level" lore line; an unknown one throws.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CustomEnchantments {

    private CustomEnchantments() {
    }

    public static ItemStack apply(List<String> known, String name, int level, ItemStack item) {
        if (!known.contains(name.toLowerCase()))
            throw new IllegalArgumentException("Unknown enchantment " + name);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore() == null ? new ArrayList<>() : meta.getLore();
        lore.add(name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() + " " + level);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
