/*
 * Pays out kill currency when a player kills an entity. On each death it checks that a player did
 * the killing. If the active economy counts kills, it takes that economy's list of valued
 * entities, skips disabled worlds, and hands the kill to the first listed entry whose entity type
 * matches.
 */
package me.zenroro.simpleupgrades.listeners.killseconomy;

import java.util.Objects;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.CurrencyType;
import me.zenroro.simpleupgrades.api.economy.ItemKillsEconomy;
import me.zenroro.simpleupgrades.api.economy.KillsEconomy;
import me.zenroro.simpleupgrades.api.economy.killseconomy.ValuableEntity;
import me.zenroro.simpleupgrades.api.economy.killseconomy.ValuableEntityContainer;
import me.zenroro.simpleupgrades.utils.BlacklistedWorlds;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityKillEvent implements Listener {

    public EntityKillEvent() {
        SimpleUpgradesPlugin.getInstance().getLogger().info("[Economy] EntityKillEvent: Registered!");
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // Deaths with no player killer earn nothing.
        if (Objects.isNull(e.getEntity().getKiller())) return;

        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        CurrencyType currencyType = plugin.getCurrency().getType();

        ValuableEntityContainer valuableEntityContainer = null;

        // Only the two kill-based currencies carry a container. With any other type it stays null
        // and the handler returns below.
        if (currencyType == CurrencyType.KILLS) valuableEntityContainer = ((KillsEconomy) plugin.getCurrency()).getValuableEntityContainer();
        else if (currencyType == CurrencyType.ITEM_KILLS) valuableEntityContainer = ((ItemKillsEconomy) plugin.getCurrency()).getValuableEntityContainer();

        if (Objects.isNull(valuableEntityContainer)) return;

        EntityType entityType = e.getEntityType();
        // The world checked is the killer's world, not the victim's, and no bypass permission is
        // consulted here.
        String world = e.getEntity().getKiller().getLocation().getWorld().getName();

        // In whitelist mode only the listed worlds pay.
        if (BlacklistedWorlds.isDisabled(world)) return;

        for (ValuableEntity valueEntity : valuableEntityContainer.getValuableEntityList()) {
            if (valueEntity.getEntityType() == entityType) {
                // The flag tells the entry whether the currency is the item form, and the victim's
                // location is passed along. The break means a later entry with the same type is
                // never used.
                valueEntity.handleKill(e.getEntity().getKiller(), currencyType == CurrencyType.ITEM_KILLS, e.getEntity().getLocation());
                break;
            }
        }
    }
}
