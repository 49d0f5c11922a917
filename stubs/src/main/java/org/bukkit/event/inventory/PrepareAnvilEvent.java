// Stand-in for Bukkit's PrepareAnvilEvent: the anvil's result, before the player takes it.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends InventoryEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * Held only here; this stub's anvil has two slots, Bukkit's a third for the result.
     */
    private ItemStack result;

    public PrepareAnvilEvent(InventoryView view, ItemStack result) {
        super(view);
        this.result = result;
    }

    @Override
    public AnvilInventory getInventory() {
        return (AnvilInventory) view.getTopInventory();
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
