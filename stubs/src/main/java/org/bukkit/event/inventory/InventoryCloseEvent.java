// Stand-in for Bukkit's InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Lacks Bukkit's getPlayer; the player comes from getView().getPlayer().
 */
public class InventoryCloseEvent extends InventoryEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public InventoryCloseEvent(InventoryView view) {
        super(view);
    }
}
