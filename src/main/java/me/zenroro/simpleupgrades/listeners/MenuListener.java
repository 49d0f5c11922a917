/*
 * Passes inventory click, close and drag events to a Menu whenever the top inventory of the view
 * is held by one, and ignores every other inventory. The class keeps no state; each Menu decides
 * what to cancel or do.
 */
package me.zenroro.simpleupgrades.listeners;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.gui.Menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * Hands the events of an open view to the Menu that holds its top inventory.
 */
public class MenuListener implements Listener {

    public MenuListener() {
        SimpleUpgradesPlugin.getInstance().getLogger().info("MenuListener: Registered!");
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        // These events' getInventory returns the view's top inventory, so a click in the player's
        // own slots of a menu view still reaches the Menu.
        if (e.getInventory().getHolder() instanceof Menu menu)
            menu.handleMenu(e);
    }

    @EventHandler
    public void onMenuClose(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() instanceof Menu menu)
            menu.handleClose(e);
    }

    @EventHandler
    public void onMenuDrag(InventoryDragEvent e) {
        if (e.getInventory().getHolder() instanceof Menu menu)
            menu.handleDrag(e);
    }
}
