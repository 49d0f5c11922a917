/*
 * Keeps a numeric balance per player in economy/blocks.yml, keyed by the player's UUID string, and
 * exposes it as the BLOCK_BREAK currency. initialize loads the file, builds the
 * ValuableBlockContainer and registers a BlockBreakEvent listener. unload unregisters that
 * listener and drops the references, so the balance methods work only between the two calls.
 */
package me.zenroro.simpleupgrades.api.economy;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.blockbreakeconomy.ValuableBlockContainer;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.listeners.blockseconomy.BlockBreakEvent;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class BlockBreakEconomy implements UpgradeCurrency {

    private FileManager blockBreakManager;
    private ValuableBlockContainer valuableBlocksContainer;

    // -------------------------- Listeners --------------------------------------------
    private BlockBreakEvent blockBreakEvent;
    // ---------------------------------------------------------------------------------

    @Override
    public void initialize() {
        blockBreakManager = new FileManager("economy/blocks.yml", 0).loadFile();

        valuableBlocksContainer = new ValuableBlockContainer();
        valuableBlocksContainer.initialize();

        registerListeners();
    }

    @Override
    public boolean hasCoins(Player player, int coins) {
        // getInt yields 0 for a player with no entry, so hasCoins(player, 0) is true for anyone.
        return blockBreakManager.getConfiguration().getInt(player.getUniqueId().toString()) >= coins;
    }

    @Override
    public void removeCoins(Player player, int coins) {
        Configuration blocksConfig = blockBreakManager.getConfiguration();
        String playerUUID = player.getUniqueId().toString();
        // No lower bound is applied: a balance of 5 minus 8 is stored as -3.
        blocksConfig.set(playerUUID, blocksConfig.getInt(playerUUID) - coins);
        // Each change is written to disk at once; unload itself saves nothing.
        blockBreakManager.saveFile();
    }

    @Override
    public void addCoins(Player player, int coins) {
        Configuration blocksConfig = blockBreakManager.getConfiguration();
        String playerUUID = player.getUniqueId().toString();
        // A missing entry counts as 0, so a first award of 3 stores 3.
        blocksConfig.set(playerUUID, blocksConfig.getInt(playerUUID) + coins);
        blockBreakManager.saveFile();
    }

    @Override
    public int getCoins(Player player) {
        return blockBreakManager.getConfiguration().getInt(player.getUniqueId().toString());
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.BLOCK_BREAK;
    }

    @Override
    public void unload() {
        blockBreakManager = null;
        valuableBlocksContainer = null;

        // registerEvents keeps the listener bound to the plugin until it is removed, so it has to
        // be unregistered here.
        HandlerList.unregisterAll(blockBreakEvent);
        blockBreakEvent = null;
    }

    private void registerListeners() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        this.blockBreakEvent = new BlockBreakEvent();
        plugin.getServer().getPluginManager().registerEvents(blockBreakEvent, plugin);
    }

    public ValuableBlockContainer getValuableBlocksContainer() {
        return valuableBlocksContainer;
    }
}
