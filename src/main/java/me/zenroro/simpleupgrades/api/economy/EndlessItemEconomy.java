/*
 * Treats a configured custom item as money carried in the player's inventory: the balance is the
 * total amount of the stacks that equal the coin, whatever their size. initialize reads the coin's
 * material, name and lore from economy.endless_item_currency and registers the coin-protection
 * listeners that are switched on. unload unregisters those listeners through ItemCoinPreventer's
 * shared list and clears the coin, so the inventory methods need initialize to have run first. It
 * matches ItemEconomy except for the configuration path and the log line, and it reports the same
 * ITEM type.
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

public class EndlessItemEconomy implements UpgradeCurrency {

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
        // containsAtLeast adds up matching stacks across slots, so two stacks of 3 satisfy a
        // request for 5.
        return player.getInventory().containsAtLeast(this.coin, coins);
    }

    @Override
    public void removeCoins(Player player, int coins) {
        Inventory inventory = player.getInventory();
        // Walks the slots in order. The first stack larger than the remaining amount is shrunk and
        // the method returns; smaller or equal stacks are cleared. Example: removing 10 from
        // stacks of 4 and then 64 clears the 4, leaving 6, then sets the 64 to 58.
        for (ItemStack itemStack : inventory.getContents()) {
            if (itemStack == null || itemStack.getType() == Material.AIR) continue;

            if (this.isACoin(itemStack)) {
                if (itemStack.getAmount() > coins) {
                    itemStack.setAmount(itemStack.getAmount() - coins);
                    return;
                } else {
                    coins -= itemStack.getAmount();
                    // The slot to clear comes from indexOf, which uses equals and so yields the
                    // first slot holding an equal stack.
                    inventory.setItem(Arrays.asList(inventory.getContents()).indexOf(itemStack), new ItemStack(Material.AIR));
                }
            }
        }
    }

    @Override
    public void addCoins(Player player, int coins) {
        ItemStack coinClone = this.coin.clone();
        // The whole amount goes into one clone; whatever addItem cannot place comes back in the
        // returned map.
        coinClone.setAmount(coins);

        Map<Integer, ItemStack> itemsToDrop = player.getInventory().addItem(coinClone);
        for (ItemStack itemToDrop : itemsToDrop.values()) {
            // Leftovers are dropped at the player's location instead of being lost.
            player.getWorld().dropItemNaturally(player.getLocation(), itemToDrop);
        }
    }

    @Override
    public int getCoins(Player player) {
        // Null slots are filtered out before isACoin, which clones its argument; an empty
        // inventory sums to 0.
        return Arrays.stream(player.getInventory().getContents())
                .filter(itemStack -> itemStack != null && isACoin(itemStack))
                .map(ItemStack::getAmount)
                .reduce(0, Integer::sum);
    }

    @Override
    public void initialize() {
        // ITEM COIN
        loadCoin();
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
        // Material.getMaterial returns null for a name it does not recognise, which leaves
        // material null for the coin built below.
        setMaterial(Material.getMaterial(configuration.getString("economy.endless_item_currency.material")));
        setDisplayName(configuration.getString("economy.endless_item_currency.display_name"));
        setLore(configuration.getStringList("economy.endless_item_currency.lore"));
        coin = ItemsManager.getItemStack(getMaterial(), getDisplayName(), getLore());
        plugin.getLogger().info("Endless Item Economy: Loaded!");
    }

    protected void registerListeners() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        // The prevents section must be present. Any key missing inside it reads as false, and that
        // listener is not registered.
        ConfigurationSection prevents = plugin.getConfigManager().getConfiguration().getConfigurationSection("economy.endless_item_currency.prevents");
        // Produces bypass nodes such as simpleupgrades.bypass.prevents.renaming.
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
        // Cleared after unregistering, so a later initialize starts from an empty shared list.
        ItemCoinPreventer.getListeners().clear();
    }

    @Override
    public CurrencyType getType() {
        return CurrencyType.ITEM;
    }

    public boolean isACoin(ItemStack itemStack) {
        // Working on a clone leaves the caller's stack untouched. Setting the amount to 1 makes
        // equals ignore stack size, so stacks match only when coin itself has amount 1.
        ItemStack itemCopy = itemStack.clone();
        itemCopy.setAmount(1);
        return itemCopy.equals(this.coin);
    }
}
