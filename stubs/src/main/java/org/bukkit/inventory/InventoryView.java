// Stand-in for Bukkit's InventoryView: the top inventory a player looks at, above the player's own slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
