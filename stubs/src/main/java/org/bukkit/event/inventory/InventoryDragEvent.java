// Stand-in for Bukkit's InventoryDragEvent; the stand-in server has no drags, so nothing fires it.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public InventoryDragEvent(InventoryView view) {
        super(view);
    }
}
