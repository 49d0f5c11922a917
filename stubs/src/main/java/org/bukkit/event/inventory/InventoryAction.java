// Stand-in for Bukkit's InventoryAction: what a click does, worked out from the cursor and the clicked slot.
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PICKUP_SOME, PICKUP_HALF, PICKUP_ONE, PLACE_ALL, PLACE_SOME, PLACE_ONE, SWAP_WITH_CURSOR,
    MOVE_TO_OTHER_INVENTORY
}
