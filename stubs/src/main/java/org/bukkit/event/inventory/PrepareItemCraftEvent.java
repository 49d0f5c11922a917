// Stand-in for Bukkit's PrepareItemCraftEvent: the crafting grid's result, before the player takes it.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent extends InventoryEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * No recipe or repair flag, unlike Bukkit's, whose constructor also takes both.
     */
    public PrepareItemCraftEvent(InventoryView view) {
        super(view);
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) view.getTopInventory();
    }
}
