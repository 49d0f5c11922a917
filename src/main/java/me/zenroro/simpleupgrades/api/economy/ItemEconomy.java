/*
 * Uses a configured custom item as currency held in the player's inventory, where the balance is
 * the summed amount of every stack matching the coin. initialize builds the coin from the
 * material, display name and lore under economy.item_currency, then registers the coin-protection
 * listeners enabled under its prevents section; unload reverses both. ItemBlockBreakEconomy and
 * ItemKillsEconomy extend this class, reusing loadCoin, registerListeners and unload while keeping
 * the inventory-based balance.
 */
package me.zenroro.simpleupgrades.api.economy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.listeners.itemeconomy.ItemCoinPreventer;
import me.zenroro.simpleupgrades.listeners.itemeconomy.prevents.CoinCrafting;
import me.zenroro.simpleupgrades.listeners.itemeconomy.prevents.CoinDropping;
import me.zenroro.simpleupgrades.listeners.itemeconomy.prevents.CoinEnchanting;
import me.zenroro.simpleupgrades.listeners.itemeconomy.prevents.CoinRenaming;
import me.zenroro.simpleupgrades.utils.ItemsManager;

import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemEconomy implements UpgradeCurrency {

    private ItemStack coin;
    private Material material;
    private String displayName;
    private List<String> lore;

    public ItemStack getCoin() {
        return coin;
    }

    public void setCoin(ItemStack coin) {
        this.coin = coin;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public boolean hasCoins(Player player, int coins) {
        // Matching amounts are summed over all slots, so stacks of 2 and 4 satisfy a check for 6.
        // The coin must be loaded first.
        return player.getInventory().containsAtLeast(this.coin, coins);
    }

    @Override
    public void removeCoins(Player player, int coins) {
        Inventory inventory = player.getInventory();
        // Consumes coin stacks slot by slot. A stack bigger than what is left is reduced and the
        // method returns; a stack of that size or smaller is cleared and its amount subtracted.
        // Removing 5 from stacks of 5 and 20 clears the first, then reduces the second by 0 and
        // returns.
        for (ItemStack itemStack : inventory.getContents()) {
            if (itemStack == null || itemStack.getType() == Material.AIR) continue;

            if (this.isACoin(itemStack)) {
                if (itemStack.getAmount() > coins) {
                    itemStack.setAmount(itemStack.getAmount() - coins);
                    return;
                } else {
                    coins -= itemStack.getAmount();
                    // indexOf compares with equals, so the cleared slot is the first one whose
                    // stack equals this one.
                    inventory.setItem(Arrays.asList(inventory.getContents()).indexOf(itemStack), new ItemStack(Material.AIR));
                }
            }
        }
    }

    @Override
    public void addCoins(Player player, int coins) {
        ItemStack coinClone = this.coin.clone();
        coinClone.setAmount(coins);

        // addItem returns what did not fit, keyed by argument index, and each leftover is dropped
        // in the world beside the player.
        Map<Integer, ItemStack> itemsToDrop = player.getInventory().addItem(coinClone);
        for (ItemStack itemToDrop : itemsToDrop.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), itemToDrop);
        }
    }

    @Override
    public int getCoins(Player player) {
        // Null slots are skipped before isACoin, since it clones its argument and cannot take
        // null.
        return Arrays.stream(player.getInventory().getContents())
                .filter(itemStack -> itemStack != null && isACoin(itemStack))
                .map(ItemStack::getAmount)
                .reduce(0, Integer::sum);
    }

    @Override
    public void initialize() {
        loadCoin();
        // On a subclass that overrides registerListeners this call would reach the override, so
        // the subclasses here override initialize and call super.registerListeners explicitly.
        registerListeners();
    }

    @Override
    public void unload() {
        unregisterListeners();
        coin = null;
        material = null;
        displayName = null;
        lore = null;
    }

    protected void loadCoin() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        // ECONOMY SECTION
        Configuration configuration = plugin.getConfigManager().getConfiguration();
        // An unknown material name makes getMaterial return null.
        setMaterial(Material.getMaterial(configuration.getString("economy.item_currency.material")));
        setDisplayName(configuration.getString("economy.item_currency.display_name"));
        setLore(configuration.getStringList("economy.item_currency.lore"));
        coin = ItemsManager.getItemStack(getMaterial(), getDisplayName(), getLore());
        plugin.getLogger().info("Item Economy: Loaded!");
    }

    protected void registerListeners() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        // A missing prevents section gives null here. Inside the section, absent keys read as
        // false and skip their listener.
        ConfigurationSection prevents = plugin.getConfigManager().getConfiguration().getConfigurationSection("economy.item_currency.prevents");
        // Each listener gets its own bypass node, for example
        // simpleupgrades.bypass.prevents.dropping.
        String bypassPermissionFormat = "simpleupgrades.bypass.prevents.%s";

        if (prevents.getBoolean("renaming"))
            plugin.getServer().getPluginManager().registerEvents(
                    new CoinRenaming("CoinRenamingListener", String.format(bypassPermissionFormat, "renaming")),
                    plugin
            );
        if (prevents.getBoolean("dropping"))
            plugin.getServer().getPluginManager().registerEvents(
                    new CoinDropping("CoinDroppingListener", String.format(bypassPermissionFormat, "dropping")),
                    plugin
            );
        if (prevents.getBoolean("enchanting"))
            plugin.getServer().getPluginManager().registerEvents(
                    new CoinEnchanting("CoinEnchantingListener", String.format(bypassPermissionFormat, "enchanting")),
                    plugin
            );
        if (prevents.getBoolean("crafting_recipe"))
            plugin.getServer().getPluginManager().registerEvents(
                    new CoinCrafting("CoinCraftingListener", String.format(bypassPermissionFormat, "crafting_recipe")),
                    plugin
            );
    }

    protected void unregisterListeners() {
        for (ItemCoinPreventer icp : ItemCoinPreventer.getListeners()) {
            if (icp != null)
                icp.unregisterListener();
        }
        // Emptying the static list, which EndlessItemEconomy also uses, stops a later unload from
        // handling the same listeners again.
        ItemCoinPreventer.getListeners().clear();
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.ITEM;
    }

    public boolean isACoin(ItemStack itemStack) {
        ItemStack itemCopy = itemStack.clone();
        itemCopy.setAmount(1);
        // equals also compares amounts, so forcing the copy to 1 matches any stack size, provided
        // coin itself has amount 1.
        return itemCopy.equals(this.coin);
    }
}
