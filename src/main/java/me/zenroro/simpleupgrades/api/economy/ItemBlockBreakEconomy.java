/*
 * Combines the item coin of ItemEconomy with block-break tracking. initialize loads the coin from
 * economy.item_currency, opens economy/blocks.yml (the same file BlockBreakEconomy keeps balances
 * in), builds the ValuableBlockContainer, and registers both the coin-protection listeners and a
 * BlockBreakEvent listener. Balances stay item-based through the inherited methods, and getType
 * reports ITEM_BLOCK_BREAK.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.blockbreakeconomy.ValuableBlockContainer;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.listeners.blockseconomy.BlockBreakEvent;

import org.bukkit.event.HandlerList;

public class ItemBlockBreakEconomy extends ItemEconomy {

    private FileManager blockBreakManager;
    private ValuableBlockContainer valuableBlocksContainer;

    // -------------------------- Listeners --------------------------------------------
    private BlockBreakEvent blockBreakEvent;
    // ---------------------------------------------------------------------------------

    @Override
    public void initialize() {
        // ITEM COIN
        super.loadCoin();

        // BLOCK BREAK
        blockBreakManager = new FileManager("economy/blocks.yml", 0).loadFile();

        valuableBlocksContainer = new ValuableBlockContainer();
        valuableBlocksContainer.initialize();

        // super.registerListeners is called by name because the override below replaces it;
        // without this call the coin-protection listeners would never be registered.
        super.registerListeners();
        registerListeners();
    }

    @Override
    protected void registerListeners() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        this.blockBreakEvent = new BlockBreakEvent();
        plugin.getServer().getPluginManager().registerEvents(blockBreakEvent, plugin);
    }

    @Override
    public void unload() {
        // The parent unload removes only the ItemCoinPreventer listeners and the coin, so the
        // block-break listener is unregistered separately afterwards.
        super.unload();
        blockBreakManager = null;
        valuableBlocksContainer = null;

        HandlerList.unregisterAll(blockBreakEvent);
        blockBreakEvent = null;
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.ITEM_BLOCK_BREAK;
    }

    public ValuableBlockContainer getValuableBlocksContainer() {
        return valuableBlocksContainer;
    }
}
