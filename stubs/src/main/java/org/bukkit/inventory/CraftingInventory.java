// Stand-in for Bukkit's CraftingInventory: slots 0 to 8 are the grid; the result is kept apart.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {

    private ItemStack result;

    public CraftingInventory() {
        super(null, 9, "Crafting", InventoryType.WORKBENCH);
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
