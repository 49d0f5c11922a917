// Stand-in for Bukkit's InventoryView: the top inventory a player looks at, above the player's own slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
