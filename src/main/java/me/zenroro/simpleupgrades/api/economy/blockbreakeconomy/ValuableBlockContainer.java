/*
 * Builds the list of valuable blocks from the economy.block_break_currency.blocks config section,
 * with one entry for each key that names a valid Material. The coins, chance, drop and permission
 * subkeys of each key fill the constructor, and the number of blocks loaded is logged. initialize
 * appends without clearing the list, so calling it twice duplicates every entry.
 */
package me.zenroro.simpleupgrades.api.economy.blockbreakeconomy;

import java.util.ArrayList;
import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class ValuableBlockContainer {
    private final List<ValuableBlock> valuableBlocksList = new ArrayList<>();

    public List<ValuableBlock> getValuableBlocksList() {
        return valuableBlocksList;
    }

    public void initialize() {
        final SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        final ConfigurationSection section = plugin.getConfigManager().getConfiguration().getConfigurationSection("economy.block_break_currency.blocks");
        for (String header : section.getKeys(false)) {
            Material blockMaterial;
            try {
                // A key such as diamond_ore becomes DIAMOND_ORE. An unknown name makes valueOf
                // throw, which lands in the catch, so that key is skipped.
                blockMaterial = Material.valueOf(header.toUpperCase());
                if (blockMaterial == null) {
                    throw new Exception("Invalid material!");
                }
            } catch (Exception ignored) {
                plugin.getLogger().warning(String.format("Can't find any Material with the ID '%s'. Skipped this block!", header.toUpperCase()));
                continue;
            }

            // Missing subkeys fall back to 0 coins, a chance of 0.0, no drop and a null
            // permission, which ValuableBlock treats as open to every player.
            valuableBlocksList.add(new ValuableBlock(
                    blockMaterial,
                    section.getInt(String.format("%s.coins", header)),
                    section.getDouble(String.format("%s.chance", header)),
                    section.getBoolean(String.format("%s.drop", header)),
                    section.getString(String.format("%s.permission", header))
            ));
        }
        plugin.getLogger().info(String.format("Blocks Economy: Added %s blocks.", valuableBlocksList.size()));
    }
}
