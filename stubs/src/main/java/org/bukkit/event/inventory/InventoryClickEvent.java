// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of an open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;
    private final InventoryAction action;

    /**
     * Bukkit's constructor takes a slot type and a raw view slot and works out the clicked
     * inventory from them; here the caller passes the inventory and that inventory's own slot
     * index.
     */
    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.click = click;
        this.action = action;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(slot);
    }

    public ItemStack getCursor() {
        return ((Player) view.getPlayer()).getItemOnCursor();
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }
}
