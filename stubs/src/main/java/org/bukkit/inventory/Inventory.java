// Stand-in for Bukkit's Inventory: numbered slots; an empty slot holds null, and AIR put into a slot empties it.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * A class here, where Bukkit's Inventory is an interface.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private final InventoryType type;

    public Inventory(InventoryHolder holder, int size, String title, InventoryType type) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public InventoryType getType() {
        return type;
    }

    /**
     * The live stack in the slot: changing it changes the inventory.
     */
    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /**
     * The live stacks, slot by slot.
     */
    public ItemStack[] getContents() {
        return items.clone();
    }

    /**
     * Fills stacks of the same item first, then empty slots; returns what did not fit, by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            // A null argument throws NullPointerException here; Bukkit's addItem rejects it with
            // IllegalArgumentException.
            int left = stack.getAmount();
            int max = stack.getType().getMaxStackSize();
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(stack) && items[slot].getAmount() < max) {
                    int moved = Math.min(left, max - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = stack.clone();
                    items[slot].setAmount(Math.min(left, max));
                    left -= items[slot].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        if (item == null)
            return false;
        int found = 0;
        for (ItemStack stack : items)
            if (stack != null && stack.isSimilar(item))
                found += stack.getAmount();
        return found >= amount;
    }

    public int first(ItemStack item) {
        // A null item throws NullPointerException here; Bukkit's first returns -1 for it.
        for (int slot = 0; slot < items.length; slot++)
            if (item.equals(items[slot]))
                return slot;
        return -1;
    }
}
