package me.zenroro.simpleupgrades.api.upgrades;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.utils.ItemsManager;

import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * One upgrade path loaded from a .yml file in the upgrades folder. All lists are kept in a static
 * registry keyed by load order.
 */
public class TierList {
    /**
     * Keys run 0..n-1 in load order and equal each list's id. Menus page through them by position.
     */
    public static Map<Integer, TierList> tierListMap = new HashMap<>();

    private final List<SimpleTier> tiers;
    private final int id;
    private String displayName;
    private Material item;
    private List<String> lore;
    private String fileName;
    private String permission;


    public TierList(String displayName, String permission, Material item, List<String> lore, String fileName) {
        this.displayName = displayName;
        this.permission = permission;
        this.item = item;
        this.lore = lore;
        this.fileName = fileName;
        this.tiers = new ArrayList<>();
        // The id is taken before loadUpgrades puts the list in the map, so it equals the key it is
        // stored under. For example, the second file loaded gets id 1 and key 1.
        this.id = getTierListMap().size();
    }

    /**
     * Return the tierList map.
     *
     * @return the tierList map.
     */
    public static Map<Integer, TierList> getTierListMap() {
        return TierList.tierListMap;
    }

    /**
     * Load the configuration of each TierList
     */
    public static void initialize() {
        // Reloading restarts ids at 0. Any TierList still held elsewhere keeps its old id.
        getTierListMap().clear();
        File mainFolder = new File(SimpleUpgradesPlugin.getInstance().getDataFolder().getPath() + "/upgrades");

        // On the first run only example.yml is loaded.
        if (!mainFolder.exists()) {
            mainFolder.mkdir();

            FileManager exampleFile = new FileManager(String.format("%s/%s", "upgrades", "example.yml"), 0);
            loadUpgrades(exampleFile);
        } else {
            // listFiles gives no guaranteed order, so which file gets which id can differ between
            // runs.
            File[] files = mainFolder.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Only .yml files directly in the folder are read. Subfolders are skipped.
                if (files[i].isFile() && files[i].getName().endsWith(".yml")) {
                    FileManager upgradesFile = new FileManager(String.format("%s/%s", "upgrades", files[i].getName()), 0);
                    loadUpgrades(upgradesFile);
                }
            }
        }

    }

    private static void loadUpgrades(FileManager upgradesFile) {
        upgradesFile = upgradesFile.loadFile();

        Logger logger = SimpleUpgradesPlugin.getInstance().getLogger();

        Configuration configuration = upgradesFile.getConfiguration();
        TierList tierList = new TierList(
                configuration.getString("display_name"),
                configuration.getString("permission"),
                Material.getMaterial(configuration.getString("item")),
                configuration.getStringList("lore"),
                upgradesFile.getFileName());
        int unknownMaterials = 0;
        // Each direct child of "upgrades" is one tier. Their order sets the upgrade path used by
        // getNextTier.
        for (String head : configuration.getConfigurationSection("upgrades").getKeys(false)) {
            ConfigurationSection configurationSection = configuration.getConfigurationSection(String.format("upgrades.%s", head));

            String materialName = configurationSection.getString("item");
            Material material = Material.getMaterial(materialName);
            // A tier with an unknown material is skipped and loading continues. The logged number
            // is its 1-based position: with 2 tiers added and this the first skip, it reads 3.
            if (material == null) {
                unknownMaterials++;
                logger.warning(String.format("%s isn't a valid material. (File: %s, Section: %s, Tier n\u00b0 %s)", materialName, upgradesFile.getFile().getName(), head, tierList.getTiers().size() + unknownMaterials));
                continue;
            }

            tierList.addTier(new SimpleTier(
                    tierList,
                    head,
                    configurationSection.getString("display_name"),
                    material,
                    configurationSection.getStringList("lore"),
                    configurationSection.getStringList("enchants"),
                    configurationSection.getInt("customModelData"),
                    configurationSection.getInt("cost")
            ));
        }
        // Stored at key size(), the same value the constructor used for id.
        getTierListMap().put(getTierListMap().size(), tierList);
        logger.info(String.format("%s: Loaded %s tiers.", upgradesFile.getFileName(), tierList.getTiers().size()));
    }

    /**
     * Return tierList display name.
     *
     * @return tierList display name.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set tierList display name.
     *
     * @param displayName tierList display name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Return tierList item.
     *
     * @return tierList item.
     */
    public Material getItem() {
        return item;
    }

    /**
     * Set tierList item.
     *
     * @param item tierList item
     */
    public void setItem(Material item) {
        this.item = item;
    }

    /**
     * Return tierList lore.
     *
     * @return tierList lore.
     */
    public List<String> getLore() {
        return lore;
    }

    /**
     * Set tierList lore.
     *
     * @param lore tierList lore
     */
    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * Return file name.
     *
     * @return file name.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Set file name.
     *
     * @param fileName file name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Return tierList permission.
     *
     * @return tierList permission.
     */
    public String getPermission() {
        return permission;
    }

    /**
     * Set tierList permission.
     *
     * @param permission tierList permission
     */
    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Return the tiers list.
     *
     * @return the tiers list.
     */
    public List<SimpleTier> getTiers() {
        return tiers;
    }

    /**
     * Add new tier to the list.
     *
     * @param tier SimpleTier to add
     */
    public void addTier(SimpleTier tier) {
        getTiers().add(tier);
    }

    /**
     * Return the id.
     *
     * @return the id.
     */
    public int getId() {
        return id;
    }

    /**
     * Return the TierList's item.
     *
     * @return the TierList's item.
     */
    public ItemStack getItemStack() {
        return ItemsManager.getItemStack(item, displayName, lore);
    }

    /**
     * Return the tier from the itemstack.
     *
     * @param itemStack item
     * @return the tier from the itemstack, NULL if the tier is not found.
     */
    public SimpleTier getTier(ItemStack itemStack) {
        // The first matching tier wins when several items would match.
        for (SimpleTier tier : getTiers())
            if (isTheSameTier(itemStack, tier))
                return tier;
        return null;
    }

    /**
     * Return the next tier of the current tier.
     *
     * @param itemStack item
     * @return the next tier of the current tier, NULL if the tier is not found or it is the last tier of the TierList.
     */
    public SimpleTier getNextTier(ItemStack itemStack) {
        // Returns the tier after the first match. It returns null when nothing matches or when the
        // match is the last tier.
        boolean isNextTier = false;
        for (SimpleTier tier : getTiers()) {
            if (isNextTier)
                return tier;

            if (isTheSameTier(itemStack, tier))
                isNextTier = true;
        }
        return null;
    }

    /**
     * Compares itemStack with tier's item.
     *
     * @param itemStack item
     * @param tier      to compare
     * @return true if itemStack and tier are the same, otherwise false.
     */
    public boolean isTheSameTier(ItemStack itemStack, SimpleTier tier) {
        // Each check runs only when its next_tier_controls flag is true, and a missing flag reads
        // as false. With every flag off, any item matches the first tier.
        Configuration config = SimpleUpgradesPlugin.getInstance().getConfigManager().getConfiguration();
        ItemStack tierItem = tier.getItemStack();

        if (config.getBoolean("next_tier_controls.same_material"))
            if (!ItemsManager.haveSameMaterial(itemStack, tierItem))
                return false;

        if (config.getBoolean("next_tier_controls.same_name"))
            if (!ItemsManager.haveSameName(itemStack, tierItem, false))
                return false;

        if (config.getBoolean("next_tier_controls.same_lore"))
            if (!ItemsManager.haveSameLore(itemStack, tierItem))
                return false;

        if (config.getBoolean("next_tier_controls.same_enchants"))
            if (!ItemsManager.haveSameEnchantments(itemStack, tierItem))
                return false;

        // This is the last check, so its result is returned directly.
        if (config.getBoolean("next_tier_controls.same_customModelData"))
            return ItemsManager.haveSameCustomModelData(itemStack, tierItem);

        return true;
    }
}
