// Stand-in for Bukkit's Item: a stack dropped into the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {

    private final ItemStack itemStack;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
