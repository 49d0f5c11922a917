// Stand-in for Bukkit's Enchantment: vanilla enchantments, found by their minecraft key.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

/**
 * An enum here; Bukkit's Enchantment is not an enum.
 */
public enum Enchantment {
    SHARPNESS, SMITE, KNOCKBACK, FIRE_ASPECT, LOOTING, SWEEPING_EDGE, EFFICIENCY, FORTUNE, SILK_TOUCH, UNBREAKING,
    MENDING, PROTECTION;

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase());
    }

    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values())
            if (enchantment.getKey().equals(key))
                return enchantment;
        return null;
    }
}
