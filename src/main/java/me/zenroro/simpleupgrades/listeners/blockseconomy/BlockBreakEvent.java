/*
 * Pays players for breaking configured blocks when the active currency is a block-break or
 * item-block-break economy. The handler takes the valuable-block container from whichever of those
 * two economies is active and skips breaks in disabled worlds. It then passes the first entry
 * whose material matches the broken block to handleBreak, and a true result stops the block's
 * normal drops.
 */
package me.zenroro.simpleupgrades.listeners.blockseconomy;

import java.util.Objects;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.economy.BlockBreakEconomy;
import me.zenroro.simpleupgrades.api.economy.CurrencyType;
import me.zenroro.simpleupgrades.api.economy.ItemBlockBreakEconomy;
import me.zenroro.simpleupgrades.api.economy.blockbreakeconomy.ValuableBlock;
import me.zenroro.simpleupgrades.api.economy.blockbreakeconomy.ValuableBlockContainer;
import me.zenroro.simpleupgrades.utils.BlacklistedWorlds;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BlockBreakEvent implements Listener {

    public BlockBreakEvent() {
        SimpleUpgradesPlugin.getInstance().getLogger().info("[Economy] BlockBreakEvent: Registered!");
    }

    @EventHandler
    public void onBlockBreak(org.bukkit.event.block.BlockBreakEvent e) {
        // A break that another listener cancelled breaks no block, so it earns nothing.
        if (e.isCancelled()) return;

        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        CurrencyType currencyType = plugin.getCurrency().getType();
        // Stays null for any other currency type, which ends the handler before any world or block
        // check.
        ValuableBlockContainer valuableBlockContainer = null;

        if (currencyType == CurrencyType.BLOCK_BREAK) {
            valuableBlockContainer = ((BlockBreakEconomy) plugin.getCurrency()).getValuableBlocksContainer();
        } else if (currencyType == CurrencyType.ITEM_BLOCK_BREAK) {
            valuableBlockContainer = ((ItemBlockBreakEconomy) plugin.getCurrency()).getValuableBlocksContainer();
        }

        if (Objects.isNull(valuableBlockContainer)) return;

        Material blockMaterial = e.getBlock().getType();
        // The world is taken from the player's location. In whitelist mode only the listed worlds
        // pay.
        String world = e.getPlayer().getLocation().getWorld().getName();

        if (BlacklistedWorlds.isDisabled(world))
            return;

        for (ValuableBlock valuableBlock : valuableBlockContainer.getValuableBlocksList()) {
            if (valuableBlock.getBlockMaterial() != blockMaterial)
                continue;
            // The boolean tells handleBreak whether the item variant of the economy is the one in
            // use.
            if (valuableBlock.handleBreak(e.getPlayer(), currencyType == CurrencyType.ITEM_BLOCK_BREAK, e.getBlock().getLocation())) {
                e.setDropItems(false);
            }
            // Only the first matching entry is used: later entries for the same material are never
            // reached, even when handleBreak returns false.
            break;
        }
    }
}
