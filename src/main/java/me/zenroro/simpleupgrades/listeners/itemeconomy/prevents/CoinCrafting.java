/*
 * Blocks crafting with coin items under an item economy, unless the crafter has the bypass
 * permission. Each new instance becomes the static one returned by getListener, and
 * unregisterListener detaches it from all events. When a crafting grid is prepared, the handler
 * scans the grid and, at the first coin, replaces the result with air so nothing can be taken.
 */
package me.zenroro.simpleupgrades.listeners.itemeconomy.prevents;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.ItemEconomy;
import me.zenroro.simpleupgrades.listeners.itemeconomy.ItemCoinPreventer;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class CoinCrafting extends ItemCoinPreventer implements Listener {

    private static CoinCrafting coinCraftingListener;
    private final String bypassPermission;

    public CoinCrafting(String name, String bypassPermission) {
        super(name);
        coinCraftingListener = this;
        this.bypassPermission = bypassPermission;
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("[Prevents] %s: Registered!", name));
    }

    public static CoinCrafting getListener() {
        return coinCraftingListener;
    }

    @Override
    public void unregisterListener() {
        HandlerList.unregisterAll(this);
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("[Prevents] %s: Unregistered!", name));
    }

    @EventHandler
    public void onCraft(PrepareItemCraftEvent e) {
        HumanEntity entity = e.getView().getPlayer();
        // A viewer that is not a Player is never exempt and always goes through the coin check.
        if (entity instanceof Player && entity.hasPermission(bypassPermission)) {
            return;
        }
        ItemStack item = null;
        CraftingInventory inventory = e.getInventory();
        // Slot 0 is the result; a coin in any grid slot, 1 to 9, sets the result to air.
        for (int i = 1; i < 10; i++) {
            item = inventory.getItem(i);
            if (item != null &&
                    ((ItemEconomy) SimpleUpgradesPlugin.getInstance().getCurrency()).isACoin(item)) {
                inventory.setResult(new ItemStack(Material.AIR));
                break;
            }
        }

    }

}
