// Stand-in for Bukkit's CraftingInventory: slot 0 is the result, slots 1 to 9 the grid.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {

    public CraftingInventory() {
        super(null, 10, "Crafting", InventoryType.WORKBENCH);
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public void setResult(ItemStack result) {
        setItem(0, result);
    }
}
