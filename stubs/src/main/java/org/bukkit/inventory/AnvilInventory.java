// Stand-in for Bukkit's AnvilInventory: the two input slots.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {

    public AnvilInventory() {
        super(null, 2, "Repairing", InventoryType.ANVIL);
    }
}
