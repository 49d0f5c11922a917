/*
 * Stops players without the bypass permission from dropping coin items while an item economy is
 * active. As with the other preventers, the newest instance is kept in a static field for
 * getListener, and unregisterListener removes it from every event it handles.
 */
package me.zenroro.simpleupgrades.listeners.itemeconomy.prevents;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.ItemEconomy;
import me.zenroro.simpleupgrades.listeners.itemeconomy.ItemCoinPreventer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class CoinDropping extends ItemCoinPreventer implements Listener {

    private static CoinDropping coinDroppingListener;
    private final String bypassPermission;

    public CoinDropping(String name, String bypassPermission) {
        super(name);
        coinDroppingListener = this;
        this.bypassPermission = bypassPermission;
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("[Prevents] %s: Registered!", name));
    }

    public static CoinDropping getListener() {
        return coinDroppingListener;
    }

    @Override
    public void unregisterListener() {
        HandlerList.unregisterAll(this);
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("[Prevents] %s: Unregistered!", name));
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        if (e.getPlayer().hasPermission(bypassPermission))
            return;

        ItemStack item = e.getItemDrop().getItemStack();
        // The currency must be an ItemEconomy, or the cast throws ClassCastException. The test
        // looks at the dropped stack, so a stack of any size is handled the same way.
        if (((ItemEconomy) SimpleUpgradesPlugin.getInstance().getCurrency()).isACoin(item)) {
            // Cancelling the event keeps the dropped stack with the player.
            e.setCancelled(true);
        }
    }

}
