// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments, custom model data, item flags and a
// PersistentDataContainer; lists and maps are copied in and out.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Integer customModelData;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer container = new PersistentDataContainer();

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * An empty list leaves the item with no lore.
     */
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is not read, so every level is stored; Bukkit's refuses a level
        // outside the enchantment's range when it is false.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        // Without custom model data this unboxing throws NullPointerException; Bukkit's throws
        // IllegalStateException.
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        flags.removeAll(Arrays.asList(itemFlags));
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.enchants = getEnchants();
            copy.flags = EnumSet.copyOf(flags);
            copy.container = container.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
                && enchants.equals(meta.enchants) && Objects.equals(customModelData, meta.customModelData)
                && flags.equals(meta.flags) && container.equals(meta.container);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, customModelData, flags, container);
    }
}
