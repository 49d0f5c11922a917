package me.zenroro.simpleupgrades.api.upgrades;

import java.util.List;

import me.zenroro.simpleupgrades.utils.ItemsManager;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * One tier of a TierList, read from its section under "upgrades" in the tier list file.
 */
public class SimpleTier {

    private final TierList tierList;
    private final String name;
    private final String displayName;
    private final Material item;
    private final List<String> lore;
    private final List<String> enchants;
    private final int customModelData;
    private final int cost;

    public SimpleTier(TierList tierList, String name, String displayName, Material item, List<String> lore,
                      List<String> enchants, int customModelData, int cost) {
        this.tierList = tierList;
        this.name = name;
        this.displayName = displayName;
        this.item = item;
        this.lore = lore;
        this.enchants = enchants;
        this.customModelData = customModelData;
        this.cost = cost;
    }

    /**
     * A new stack at each call, so callers may change it freely.
     *
     * @return the tier's item.
     */
    public ItemStack getItemStack() {
        return ItemsManager.getItemStack(item, displayName, lore, enchants, customModelData);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Material getItem() {
        return item;
    }

    public int getCost() {
        return cost;
    }
}
