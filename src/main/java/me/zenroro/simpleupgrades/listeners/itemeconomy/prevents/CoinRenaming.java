/*
 * Clears the anvil result when a coin in either input slot would come out with a different name,
 * unless the player has the bypass permission. Like the other preventers, it records its newest
 * instance for getListener and removes itself from all events in unregisterListener.
 */
package me.zenroro.simpleupgrades.listeners.itemeconomy.prevents;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.ItemEconomy;
import me.zenroro.simpleupgrades.listeners.itemeconomy.ItemCoinPreventer;
import me.zenroro.simpleupgrades.utils.ItemsManager;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

public class CoinRenaming extends ItemCoinPreventer implements Listener{

    private static CoinRenaming coinRenamingListener;
    private final String bypassPermission;

    public CoinRenaming(String name, String bypassPermission) {
        super(name);
        coinRenamingListener = this;
        this.bypassPermission = bypassPermission;
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("[Prevents] %s: Registered!", name));
    }

    public static CoinRenaming getListener() {
        return coinRenamingListener;
    }

    @Override
    public void unregisterListener() {
        HandlerList.unregisterAll(this);
        SimpleUpgradesPlugin.getInstance().getLogger().info(String.format("[Prevents] %s: Unregistered!", name));
    }

    @EventHandler
    public void onAnvil(PrepareAnvilEvent e) {
        HumanEntity entity = e.getView().getPlayer();
        if (entity instanceof Player && entity.hasPermission(bypassPermission)) {
            return;
        }
        ItemStack item = null;
        boolean isACoin = false;
        AnvilInventory inventory = e.getInventory();

        // Slot 0 is checked before slot 1, and the first coin found is the one compared with the
        // result. With no coin, isACoin stays false and the handler returns.
        for (int i = 0; i < 2; i++) {
            item = inventory.getItem(i);
            if (item != null &&
                    (isACoin = ((ItemEconomy) SimpleUpgradesPlugin.getInstance().getCurrency()).isACoin(item))) {
                break;
            }
        }
        if (!isACoin) return;

        ItemStack result = e.getResult();
        // A missing or air result gives nothing that could be taken, so no name check is needed.
        if (result == null || result.getType() == Material.AIR) return;

        // A result whose name differs from the coin's becomes air, so the renamed coin cannot be
        // taken out. Results that keep the name are left alone here.
        if (!ItemsManager.haveSameName(item, result, true)) {
            e.setResult(new ItemStack(Material.AIR));
        }
    }
}
