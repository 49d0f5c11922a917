// Stand-in for Bukkit's ItemStack: a type, an amount and a meta; equal stacks have all three equal, similar stacks
// the type and meta.
package org.bukkit.inventory;

import java.util.Objects;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A copy: changes reach the stack through setItemMeta. AIR has no meta.
     */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always returns true, even for AIR, whose meta getItemMeta then hides; Bukkit's returns
        // false for meta that does not fit the material.
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        if (enchantment == null)
            throw new IllegalArgumentException("Enchantment cannot be null");
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && Objects.equals(getItemMeta(), stack.getItemMeta());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && amount == stack.amount && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, getItemMeta());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    /**
     * As the console prints it: amount x TYPE "name" [lore | lines] {enchantment:level}, colour codes stripped.
     */
    @Override
    public String toString() {
        // Bukkit's toString gives ItemStack{TYPE x amount, meta} instead.
        StringBuilder text = new StringBuilder(amount + " x " + type);
        ItemMeta itemMeta = getItemMeta();
        if (itemMeta == null)
            return text.toString();
        if (!itemMeta.getDisplayName().isEmpty())
            text.append(" \"").append(ChatColor.stripColor(itemMeta.getDisplayName())).append('"');
        if (itemMeta.getLore() != null)
            text.append(" [").append(ChatColor.stripColor(String.join(" | ", itemMeta.getLore()))).append(']');
        if (!itemMeta.getEnchants().isEmpty())
            text.append(itemMeta.getEnchants().entrySet().stream()
                    .map(entry -> entry.getKey().getKey().key() + ":" + entry.getValue())
                    .collect(Collectors.joining(" ", " {", "}")));
        if (itemMeta.hasCustomModelData())
            text.append(" model:").append(itemMeta.getCustomModelData());
        return text.toString();
    }
}
