/*
 * Builds and inspects item stacks for the plugin. The getItemStack overloads build on each other:
 * the first sets the name and the colored lore, the next parses enchantment strings, and the last
 * adds custom model data. Other helpers append or trim lore, store and read string tags under the
 * plugin's namespace, and compare two items field by field.
 */
package me.zenroro.simpleupgrades.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemsManager {

    public static ItemStack getItemStack(Material material, String displayName, List<String> lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();

        // A null or empty name leaves the material's default name.
        if (displayName != null && !displayName.equalsIgnoreCase("")) itemMeta.setDisplayName(MessagesSender.translateColors(displayName));

        if (lore != null && lore.size() > 0) {
            // The caller's lore list is overwritten in place with the translated lines and then
            // used as the lore.
            for (int i = 0; i < lore.size(); i++) lore.set(i, MessagesSender.translateColors(lore.get(i)));
            itemMeta.setLore(lore);
        }

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    /**
     * Each entry is name/level for a vanilla enchantment or plugin:name/level for an external one.
     * Example: "sharpness/5" splits into "sharpness" and "5" and adds minecraft:sharpness at level
     * 5. "underscoreenchants:foo/2" sends "foo" at level 2 to that plugin's handler.
     */
    public static ItemStack getItemStack(Material material, String displayName, List<String> lore, List<String> enchantments) {
        ItemStack itemStack = getItemStack(material, displayName, lore);
        for (String enchant : enchantments) {
            String[] enchantsParameters = enchant.split("/");
            try {
                if (enchantsParameters[0].contains(":")) {
                    String[] enchantmentFromAndName = enchantsParameters[0].split(":");

                    // The plugin prefix matches ignoring case; an unknown prefix is only logged
                    // and the entry is skipped.
                    switch (enchantmentFromAndName[0].toLowerCase()) {
                        case "underscoreenchants" -> itemStack = SimpleUpgradesPlugin.getInstance().getAbstractUEnchants().enchant(itemStack, enchantmentFromAndName[1], Integer.parseInt(enchantsParameters[1].strip()));
                        case "advancedenchantments" -> itemStack = SimpleUpgradesPlugin.getInstance().getAbstractAEnchantments().enchant(itemStack, enchantmentFromAndName[1], Integer.parseInt(enchantsParameters[1].strip()));
                        default -> SimpleUpgradesPlugin.getInstance().getLogger().warning(String.format("There is no plugin called '%s' compatible with SimpleUpgrades. [Enchant: %s]", enchantmentFromAndName[0], enchant));
                    }

                    // Keeps a plugin entry from also being read as a vanilla key.
                    continue;
                }

                // The name is trimmed and lowercased to form the minecraft: key, and the unsafe
                // add accepts levels beyond the normal maximum.
                itemStack.addUnsafeEnchantment(Enchantment.getByKey(NamespacedKey.minecraft(enchantsParameters[0].strip().toLowerCase())), Integer.parseInt(enchantsParameters[1].strip()));
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
                // A bad level throws NumberFormatException, which is an IllegalArgumentException.
                // A missing level or name part throws an index error. Either way only this entry
                // is dropped and the loop goes on.
                SimpleUpgradesPlugin.getInstance().getLogger().warning(String.format("There is an error with the enchantment '%s'. Make sure you have entered a valid enchantment and level.", enchant));
            }

        }

        return itemStack;
    }

    public static ItemStack getItemStack(Material material, String displayName, List<String> lore, List<String> enchantments, int customModelData) {
        ItemStack itemStack = getItemStack(material, displayName, lore, enchantments);

        // Zero stands for no custom model data, so the meta is left untouched.
        if (customModelData != 0) {
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setCustomModelData(customModelData);
            itemStack.setItemMeta(itemMeta);
        }

        return itemStack;
    }

    /**
     * Appends lines after any existing lore. In each line every placeholder key is replaced, in
     * the map's iteration order, before colors are translated.
     */
    public static ItemStack addLore(ItemStack itemStack, List<String> lore, Map<String, String> placeholders) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> newLore = itemMeta.getLore() == null ? new ArrayList<>() : itemMeta.getLore();

        for (String line : lore) {
            for (String key : placeholders.keySet()) {
                String value = placeholders.get(key);
                line = line.replace(key, value);
            }

            newLore.add(MessagesSender.translateColors(line));
        }

        itemMeta.setLore(newLore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    /**
     * Drops the last lines entries. Example: with five lines and lines = 2, it removes index 4 and
     * then index 3, leaving three. Removing from the end never shifts the indexes still to be
     * removed. With no lore the item is returned as is; with lines at or above the lore size the
     * lore is emptied.
     */
    public static ItemStack removeLastLoreLines(ItemStack itemStack, int lines){
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.getLore();

        if (lore == null) return itemStack;

        if (lore.size() <= lines) lore = new ArrayList<>();
        else {
            int size = lore.size();
            for (int i = 1; i < lines + 1; i++) lore.remove(size - i);
        }

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    //NBT functions

    public static ItemMeta addNBT(ItemMeta itemMeta, NBTKeys key, String value) {
        // The key is the enum name lowercased in the plugin's namespace, so UPGRADE_ID becomes
        // upgrade_id. Only the given meta changes, so the caller must set it back on the item.
        itemMeta.getPersistentDataContainer().set(new NamespacedKey(SimpleUpgradesPlugin.getInstance(), key.toString().toLowerCase()), PersistentDataType.STRING, value);
        return itemMeta;
    }


    /**
     * Returns null when no string value is stored under that key.
     */
    public static String getNBTValue(ItemMeta itemMeta, NBTKeys key) {
        NamespacedKey namespacedKey = new NamespacedKey(SimpleUpgradesPlugin.getInstance(), key.toString().toLowerCase());

        if (itemMeta.getPersistentDataContainer().has(namespacedKey, PersistentDataType.STRING)) return itemMeta.getPersistentDataContainer().get(namespacedKey, PersistentDataType.STRING);
        return null;
    }


    //Equals

    public static boolean haveSameMaterial(ItemStack firstItem, ItemStack secondItem) {
        return firstItem.getType() == secondItem.getType();
    }

    /**
     * With translateColors set, both names go through color translation first; the comparison is
     * exact and case-sensitive.
     */
    public static boolean haveSameName(ItemStack firstItem, ItemStack secondItem, boolean translateColors) {
        ItemMeta firstItemMeta = firstItem.getItemMeta();
        ItemMeta secondItemMeta = secondItem.getItemMeta();

        String firstName = firstItemMeta.getDisplayName();
        String secondName = secondItemMeta.getDisplayName();

        if (translateColors) {
            firstName = MessagesSender.translateColors(firstName);
            secondName = MessagesSender.translateColors(secondName);
        }

        return firstName.equals(secondName);
    }

    public static boolean haveSameEnchantments(ItemStack firstItem, ItemStack secondItem) {
        ItemMeta firstItemMeta = firstItem.getItemMeta();
        ItemMeta secondItemMeta = secondItem.getItemMeta();

        if ((firstItemMeta.getEnchants() == null && secondItemMeta.getEnchants() != null) || (firstItemMeta.getEnchants() != null && secondItemMeta.getEnchants() == null)) return false;

        // The maps are equal only with the same enchantments at the same levels.
        return firstItemMeta.getEnchants().equals(secondItemMeta.getEnchants());
    }

    public static boolean haveSameLore(ItemStack firstItem, ItemStack secondItem) {
        ItemMeta firstItemMeta = firstItem.getItemMeta();
        ItemMeta secondItemMeta = secondItem.getItemMeta();

        if ((firstItemMeta.getLore() == null && secondItemMeta.getLore() != null) || (firstItemMeta.getLore() != null && secondItemMeta.getLore() == null)) return false;

        return ((firstItemMeta.getLore() == null && secondItemMeta.getLore() == null) || firstItemMeta.getLore().equals(secondItemMeta.getLore()));
    }

    public static boolean haveSameCustomModelData(ItemStack firstItem, ItemStack secondItem) {
        ItemMeta firstItemMeta = firstItem.getItemMeta();
        ItemMeta secondItemMeta = secondItem.getItemMeta();

        // If neither item has model data they match; if only one has it they don't.
        if (!firstItemMeta.hasCustomModelData() && !secondItemMeta.hasCustomModelData()) return true;

        if ((firstItemMeta.hasCustomModelData() && !secondItemMeta.hasCustomModelData()) || (!firstItemMeta.hasCustomModelData() && secondItemMeta.hasCustomModelData())) return false;

        return firstItemMeta.getCustomModelData() == secondItemMeta.getCustomModelData();
    }

}
