/*
 * Shows every loaded TierList as an item in a paged menu, and turns a click on one into either a
 * tier preview or the upgrade menu. Title, size, buttons, border, upgrade lore and background all
 * come from one static YAML configuration. loadUpgradeSelectorConfiguration must run before any
 * instance is built or opened, because every getter dereferences that field. setMenuItems tags
 * each item with its tier list id under UPGRADE_ID, and handleMenu maps a clicked item back
 * through TierList.getTierListMap. The inherited page and index fields link the two: filling a
 * page leaves index set, and the right button reads it.
 */
package me.zenroro.simpleupgrades.api.gui.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.api.gui.MenuActionType;
import me.zenroro.simpleupgrades.api.gui.PaginatedMenu;
import me.zenroro.simpleupgrades.api.gui.PlayerMenuUtility;
import me.zenroro.simpleupgrades.api.gui.SlotType;
import me.zenroro.simpleupgrades.api.upgrades.TierList;
import me.zenroro.simpleupgrades.utils.ItemsManager;
import me.zenroro.simpleupgrades.utils.NBTKeys;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class UpgradeSelectorMenu extends PaginatedMenu {
    /**
     * Shared by all instances and null until loadUpgradeSelectorConfiguration runs; reloading it
     * replaces the values that every menu reads on its next call.
     */
    private static FileManager upgradeSelectorConfiguration;

    public UpgradeSelectorMenu(PlayerMenuUtility playerMenuUtility) {
        super(playerMenuUtility);
    }

    /**
     * Load the Upgrade Selector configuration.
     */
    public static void loadUpgradeSelectorConfiguration() {
        upgradeSelectorConfiguration = new FileManager("gui/UpgradeSelectorMenu.yml", 0).loadFile();
    }

    /**
     * Return the Upgrade Selector configuration.
     *
     * @return the Upgrade Selector configuration.
     */
    public static FileManager getUpgradeSelectorConfiguration() {
        return upgradeSelectorConfiguration;
    }

    @Override
    public String getMenuName() {
        return getUpgradeSelectorConfiguration().getConfiguration().getString("title");
    }

    @Override
    public int getSlots() {
        return getUpgradeSelectorConfiguration().getConfiguration().getInt("slots");
    }

    @Override
    public void handleMenu(InventoryClickEvent e) {
        // Cancelled first, so no click of any kind can take an item out of the menu, even one that
        // returns early.
        e.setCancelled(true);
        // Clicks on empty slots, or in the player's own inventory, do nothing.
        if (e.getCurrentItem() == null || e.getClickedInventory() != e.getInventory())
            return;

        int slot = e.getSlot();
        // Button slots are read from the configuration on each click; a missing slot key makes
        // getInt return 0, so slot 0 would act as that button.
        if (slot == getButtonSlot(SlotType.CLOSE_BUTTON)) {
            e.getWhoClicked().closeInventory();
            manageSound(MenuActionType.MENU_CLOSE);
            return;

        } else if (slot == getButtonSlot(SlotType.LEFT_BUTTON)) {
            // Page 0 has nothing before it, so the left button is ignored there.
            if (page > 0) {
                changePage(-1);
                super.open(page + 1);
                manageSound(MenuActionType.MENU_SWITCH_PAGE);
            }
        } else if (slot == getButtonSlot(SlotType.RIGHT_BUTTON)) {
            // index still holds the last value written by setMenuItems for this page. With 10 tier
            // lists and 7 per page, page 0 leaves index at 6, and 7 < 10 allows a next page. Page
            // 1 breaks with index at 10, and 11 < 10 stops paging.
            if (((index + 1) < TierList.getTierListMap().size())) {
                changePage(1);
                super.open(page + 1);
                manageSound(MenuActionType.MENU_SWITCH_PAGE);
            }
        }

        // Get the tierList id
        String nbtValue = ItemsManager.getNBTValue(e.getCurrentItem().getItemMeta(), NBTKeys.UPGRADE_ID);
        // Navigation clicks also fall through to this lookup; a null value, as for an item not
        // tagged by setMenuItems, ends the handler.
        if (nbtValue == null)
            return;

        // loadUpgrades assigns the id from the map size just before inserting under that same
        // size, so the id equals the map key.
        TierList tierList = TierList.getTierListMap().get(Integer.parseInt(nbtValue));
        // Stored before the click type is checked, so the selection is in place whichever menu
        // opens next.
        playerMenuUtility.setTierListSelected(tierList);

        // Check if it is the preview
        if (e.getClick() == ClickType.RIGHT || e.getClick() == ClickType.SHIFT_RIGHT) {
            // Right and shift-right clicks open the preview without any permission check.
            new TiersPreviewMenu(playerMenuUtility).open();
            manageSound(MenuActionType.PREVIEW_MENU_OPEN);
            return;
        }

        // Check if it has permission
        if (!playerMenuUtility.getOwner().hasPermission(tierList.getPermission()))
            return;


        // Any other click opens the upgrade menu, and only for owners holding the tier list's
        // permission.
        new UpgradeMenu(playerMenuUtility).open();
        manageSound(MenuActionType.UPGRADE_MENU_OPEN);
    }

    @Override
    public void handleClose(InventoryCloseEvent e) {
    }

    @Override
    public void handleDrag(InventoryDragEvent e) {
        // Drags are cancelled so items cannot be spread into or out of the menu.
        e.setCancelled(true);
    }

    @Override
    public void setMenuItems() {
        Configuration upgradeSelectorConfig = getUpgradeSelectorConfiguration().getConfiguration();
        addMenuBorder(ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.LEFT_BUTTON)), getButtonDisplayName(SlotType.LEFT_BUTTON), getButtonLore(SlotType.LEFT_BUTTON)), getButtonSlot(SlotType.LEFT_BUTTON),
                ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.CLOSE_BUTTON)), getButtonDisplayName(SlotType.CLOSE_BUTTON), getButtonLore(SlotType.CLOSE_BUTTON)), getButtonSlot(SlotType.CLOSE_BUTTON),
                ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.RIGHT_BUTTON)), getButtonDisplayName(SlotType.RIGHT_BUTTON), getButtonLore(SlotType.RIGHT_BUTTON)), getButtonSlot(SlotType.RIGHT_BUTTON),
                ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.BORDER)), getButtonDisplayName(SlotType.BORDER), getButtonLore(SlotType.BORDER)), getButtonSlots(SlotType.BORDER),
                true);

        for (int i = 0; i < getMaxItemsPerPage(); i++) {
            // Gives the tier list's position across all pages; with 28 items per page, page 1 and
            // i = 0 give index 28.
            index = getMaxItemsPerPage() * page + i;
            // Stops once all tier lists are shown; on the last page this leaves index at or past
            // the map size, which disables the right button.
            if (index >= TierList.getTierListMap().size()) break;
            TierList tierList = TierList.getTierListMap().get(index);
            if (tierList == null) break;

            ItemStack isTier = tierList.getItemStack();
            // The id is stored as a string, which handleMenu parses back with Integer.parseInt.
            isTier.setItemMeta(ItemsManager.addNBT(isTier.getItemMeta(), NBTKeys.UPGRADE_ID, Integer.toString(tierList.getId())));
            SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
            // The language file's "true" or "false" entry, chosen by the owner's permission, fills
            // the %canOpen% placeholder.
            String canOpen = plugin.getLanguageManager().getConfiguration().getString(playerMenuUtility.getOwner().hasPermission(tierList.getPermission()) ? "true" : "false");
            Map<String, String> placeholders = Placeholders.createPlaceholdersMap("%permission%", tierList.getPermission(), "%canOpen%", canOpen, "%tiers%", tierList.getTiers().size() + "");
            List<String> lore = getUpgradeSelectorConfiguration().getConfiguration().getStringList("upgrade.lore");
            isTier = ItemsManager.addLore(isTier, lore, placeholders);
            // addItem places each tier item in the first free slot, after the border has taken its
            // slots.
            inventory.addItem(isTier);
        }

        // The background is on unless background.active is present and set to false.
        boolean hasBackgroundItems = !upgradeSelectorConfig.contains("background.active") || upgradeSelectorConfig.getBoolean("background.active");
        if (hasBackgroundItems) {
            List<String> strBackgroundItems = upgradeSelectorConfig.getStringList("background.items");
            List<ItemStack> isBackgroundItems = new ArrayList<>();

            String bgItemName = upgradeSelectorConfig.getString("background.display_name");
            List<String> bgItemLore = upgradeSelectorConfig.getStringList("background.lore");

            // Names are upper-cased to match Material's enum constant names; an unknown name gives
            // a null material.
            for (String item : strBackgroundItems)
                isBackgroundItems.add(ItemsManager.getItemStack(Material.getMaterial(item.toUpperCase()), bgItemName, bgItemLore));

            setFillerGlass(isBackgroundItems);
        }
    }

    @Override
    public String getButtonItem(@NotNull SlotType button) {
        // Keys come from the lowercased enum name, for example pages_buttons.close_button.item.
        return getUpgradeSelectorConfiguration().getConfiguration().getString(String.format("pages_buttons.%s.item", button.toString().toLowerCase()));
    }

    @Override
    public String getButtonDisplayName(@NotNull SlotType button) {
        return getUpgradeSelectorConfiguration().getConfiguration().getString(String.format("pages_buttons.%s.display_name", button.toString().toLowerCase()));
    }

    @Override
    public boolean isButtonEnabled(@NotNull SlotType button) {
        boolean containsKey = getUpgradeSelectorConfiguration().getConfiguration().contains(String.format("pages_buttons.%s.active", button.toString().toLowerCase()));
        boolean active = getUpgradeSelectorConfiguration().getConfiguration().getBoolean(String.format("pages_buttons.%s.active", button.toString().toLowerCase()));

        // A button without an active key counts as enabled.
        return !containsKey ? true : active;
    }

    @Override
    public List<String> getButtonLore(@NotNull SlotType button) {
        return getUpgradeSelectorConfiguration().getConfiguration().getStringList(String.format("pages_buttons.%s.lore", button.toString().toLowerCase()));
    }

    @Override
    public int getButtonSlot(@NotNull SlotType button) {
        return getUpgradeSelectorConfiguration().getConfiguration().getInt(String.format("pages_buttons.%s.slot", button.toString().toLowerCase()));
    }

    @Override
    public List<Integer> getButtonSlots(@NotNull SlotType button) {
        // Unlike getButtonSlot, this reads a list, which setMenuItems uses for the BORDER entry.
        return getUpgradeSelectorConfiguration().getConfiguration().getIntegerList(String.format("pages_buttons.%s.slots", button.toString().toLowerCase()));
    }
}
