/*
 * Combines the item coin of ItemEconomy with kill tracking. initialize loads the coin, opens
 * economy/kills.yml, builds the ValuableEntityContainer, and registers the coin-protection
 * listeners plus an EntityKillEvent listener; unload undoes all of this. Balances use the
 * inherited item methods, and getType reports ITEM_KILLS.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.killseconomy.ValuableEntityContainer;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.listeners.killseconomy.EntityKillEvent;

import org.bukkit.event.HandlerList;

public class ItemKillsEconomy extends ItemEconomy {

    private FileManager killsManager;
    private ValuableEntityContainer valuableEntityContainer;
    private EntityKillEvent entityKillEvent;

    @Override
    public void initialize() {
        // ITEM COIN
        super.loadCoin();

        killsManager = new FileManager("economy/kills.yml", 0).loadFile();

        valuableEntityContainer = new ValuableEntityContainer();
        valuableEntityContainer.initialize();

        // Called by name because registerListeners is overridden here to register only the kill
        // listener.
        super.registerListeners();
        registerListeners();
    }

    @Override
    protected void registerListeners() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        this.entityKillEvent = new EntityKillEvent();
        plugin.getServer().getPluginManager().registerEvents(entityKillEvent, plugin);
    }

    @Override
    public void unload() {
        super.unload();
        killsManager = null;
        valuableEntityContainer = null;

        // HandlerList.unregisterAll detaches this listener from every event it was registered for.
        HandlerList.unregisterAll(entityKillEvent);
        entityKillEvent = null;
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.ITEM_KILLS;
    }

    public ValuableEntityContainer getValuableEntityContainer() {
        return valuableEntityContainer;
    }
}
