// Stand-in for Bukkit's PrepareItemEnchantEvent: an item put on an enchanting table.
package org.bukkit.event.enchantment;

import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.InventoryView;

public class PrepareItemEnchantEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * Unlike Bukkit's, this event carries only the view: no enchanter, item, table, offers or
     * bonus.
     */
    public PrepareItemEnchantEvent(InventoryView view) {
        super(view);
    }
}
