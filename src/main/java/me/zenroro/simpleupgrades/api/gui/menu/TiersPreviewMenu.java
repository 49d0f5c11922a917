/*
 * Shows every tier of the player's selected tier list as a paginated, read-only menu, with cost,
 * balance and affordability lore added to each tier item. The title, size, buttons, tier lore and
 * background come from one static configuration that loadTiersPreviewConfiguration must load
 * before any instance builds its title or items. setMenuItems draws the border, writes the current
 * page's tiers into the inventory and leaves the inherited index at the last position it checked.
 * handleMenu then reads that index to decide whether the right button may turn the page, and page
 * changes reopen the menu so it is redrawn.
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
import me.zenroro.simpleupgrades.api.upgrades.SimpleTier;
import me.zenroro.simpleupgrades.utils.ItemsManager;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class TiersPreviewMenu extends PaginatedMenu {

	/**
	 * Shared by every instance and null until loadTiersPreviewConfiguration runs.
	 */
	private static FileManager tiersPreviewConfiguration;

	public TiersPreviewMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	public static void loadTiersPreviewConfiguration() {
		// Replaces the shared configuration, so menus built afterwards read the reloaded values.
		tiersPreviewConfiguration = new FileManager("gui/TiersPreviewMenu.yml", 0).loadFile();
	}

	public static FileManager getTiersPreviewConfiguration() {
		return tiersPreviewConfiguration;
	}

	@Override
	public String getMenuName() {

		// A tier list must already be selected, since its display name fills the %upgrade-name%
		// placeholder.
		return getTiersPreviewConfiguration().getConfiguration().getString("title")
				.replace("%upgrade-name%", playerMenuUtility.getTierListSelected().getDisplayName());
	}

	@Override
	public int getSlots() {
		return getTiersPreviewConfiguration().getConfiguration().getInt("slots");
	}

	@Override
	public void handleMenu(InventoryClickEvent e) {
		// Cancelled before any check, so no click can take or move an item, not even on buttons or
		// tier items.
		e.setCancelled(true);

		// Clicks on empty slots, or in the player's own inventory, do nothing.
		if (e.getCurrentItem() == null || e.getClickedInventory() != e.getInventory())
			return;

		int slot = e.getSlot();

		if (slot == getButtonSlot(SlotType.CLOSE_BUTTON)) {
			e.getWhoClicked().closeInventory();
			manageSound(MenuActionType.MENU_CLOSE);
			return;
		}

		if (slot == getButtonSlot(SlotType.LEFT_BUTTON)) {

			// Page 0 is the first page, so the left button does nothing there.
			if (page > 0) {
				changePage(-1);
				super.open(page + 1);
				manageSound(MenuActionType.MENU_SWITCH_PAGE);
			}

		} else if (slot == getButtonSlot(SlotType.RIGHT_BUTTON)) {

			// index was left by setMenuItems at the last tier written or at the position that
			// ended the loop. With 10 tiers and 7 per page, page 0 leaves index 6 and 7 < 10
			// allows a next page. On page 1 the loop stops at index 10, and 11 >= 10 blocks
			// further pages.
			if (!(index + 1 >= playerMenuUtility.getTierListSelected().getTiers().size())) {
				changePage(1);
				super.open(page + 1);
				manageSound(MenuActionType.MENU_SWITCH_PAGE);

			}

		} else if (slot == getButtonSlot(SlotType.BACK_BUTTON)) {
			// The selection is cleared before the selector menu opens, so that menu starts with no
			// tier list chosen.
			playerMenuUtility.setTierListSelected(null);
			new UpgradeSelectorMenu(playerMenuUtility).open();
			manageSound(MenuActionType.MAIN_MENU_OPEN);

		}

	}

	@Override
	public void handleClose(InventoryCloseEvent e) {

	}

	@Override
	public void handleDrag(InventoryDragEvent e) {
		// Drags are cancelled as well, since a drag is not passed through handleMenu's checks.
		e.setCancelled(true);
	}

	@Override
	public void setMenuItems() {
		Configuration tiersPreviewConfig = getTiersPreviewConfiguration().getConfiguration();
		// Each button item is built from its pages_buttons entry. Unlike background names, the
		// configured material name is passed to Material.getMaterial without upper-casing.
		addMenuBorder(
				ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.LEFT_BUTTON)),
						getButtonDisplayName(SlotType.LEFT_BUTTON), getButtonLore(SlotType.LEFT_BUTTON)),
				getButtonSlot(SlotType.LEFT_BUTTON),
				ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.CLOSE_BUTTON)),
						getButtonDisplayName(SlotType.CLOSE_BUTTON), getButtonLore(SlotType.CLOSE_BUTTON)),
				getButtonSlot(SlotType.CLOSE_BUTTON),
				ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.RIGHT_BUTTON)),
						getButtonDisplayName(SlotType.RIGHT_BUTTON), getButtonLore(SlotType.RIGHT_BUTTON)),
				getButtonSlot(SlotType.RIGHT_BUTTON),
				ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.BACK_BUTTON)),
						getButtonDisplayName(SlotType.BACK_BUTTON), getButtonLore(SlotType.BACK_BUTTON)),
				getButtonSlot(SlotType.BACK_BUTTON),
				ItemsManager.getItemStack(Material.getMaterial(getButtonItem(SlotType.BORDER)),
						getButtonDisplayName(SlotType.BORDER), getButtonLore(SlotType.BORDER)),
				getButtonSlots(SlotType.BORDER));
		for (int i = 0; i < getMaxItemsPerPage(); i++) {
			// Writes the inherited index field on every pass, so after the loop it holds the last
			// position examined.
			index = getMaxItemsPerPage() * page + i;
			List<SimpleTier> simpleTierList = playerMenuUtility.getTierListSelected().getTiers();
			if (index >= simpleTierList.size())
				break;
			if (simpleTierList.get(index) == null)
				break;

			final SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
			final SimpleTier simpleTier = simpleTierList.get(index);
			ItemStack isSimpleTier = simpleTier.getItemStack();

			int balance = plugin.getCurrency().getCoins(playerMenuUtility.getOwner());
			// The affordability text is read from the language configuration under the key "true"
			// or "false", depending on whether the owner can pay one tier's cost.
			String canBuy = plugin.getLanguageManager().getConfiguration().getString(
				plugin.getCurrency().hasCoins(playerMenuUtility.getOwner(), simpleTier.getCost()) ? "true" : "false");
			
			Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
					"%cost%", "" + simpleTier.getCost(),
					"%balance%", "" + balance,
					"%canBuy%", canBuy
			);

			// The lore template under tier.lore gets its %cost%, %balance% and %canBuy% values
			// from the placeholder map built just above.
			List<String> lore = getTiersPreviewConfiguration().getConfiguration().getStringList("tier.lore");

			isSimpleTier = ItemsManager.addLore(isSimpleTier, lore, placeholders);
			// addItem fills the free slots left after the border, so the tiers appear in list
			// order.
			inventory.addItem(isSimpleTier);
		}

		// A missing background.active key counts as enabled; only an explicit false turns the
		// background off.
		boolean hasBackgroundItems = !tiersPreviewConfig.contains("background.active")
				|| tiersPreviewConfig.getBoolean("background.active");
		if (hasBackgroundItems) {
			List<String> strBackgroundItems = tiersPreviewConfig.getStringList("background.items");
			List<ItemStack> isBackgroundItems = new ArrayList<>();

			String bgItemName = tiersPreviewConfig.getString("background.display_name");
			List<String> bgItemLore = tiersPreviewConfig.getStringList("background.lore");

			for (String item : strBackgroundItems)
				isBackgroundItems.add(ItemsManager.getItemStack(Material.getMaterial(item.toUpperCase()), bgItemName, bgItemLore));

			setFillerGlass(isBackgroundItems);
		}
	}

	@Override
	public String getButtonItem(@NotNull SlotType button) {
		// The key is built from the lower-cased enum name, so LEFT_BUTTON reads
		// pages_buttons.left_button.item.
		return getTiersPreviewConfiguration().getConfiguration()
				.getString(String.format("pages_buttons.%s.item", button.toString().toLowerCase()));
	}

	@Override
	public boolean isButtonEnabled(@NotNull SlotType button) {
		boolean containsKey = getTiersPreviewConfiguration().getConfiguration()
				.contains(String.format("pages_buttons.%s.active", button.toString().toLowerCase()));
		boolean active = getTiersPreviewConfiguration().getConfiguration()
				.getBoolean(String.format("pages_buttons.%s.active", button.toString().toLowerCase()));

		// A button with no active key counts as enabled.
		return !containsKey ? true : active;
	}

	@Override
	public String getButtonDisplayName(@NotNull SlotType button) {
		return getTiersPreviewConfiguration().getConfiguration()
				.getString(String.format("pages_buttons.%s.display_name", button.toString().toLowerCase()));
	}

	@Override
	public List<String> getButtonLore(@NotNull SlotType button) {
		return getTiersPreviewConfiguration().getConfiguration()
				.getStringList(String.format("pages_buttons.%s.lore", button.toString().toLowerCase()));
	}

	@Override
	public int getButtonSlot(@NotNull SlotType button) {
		return getTiersPreviewConfiguration().getConfiguration()
				.getInt(String.format("pages_buttons.%s.slot", button.toString().toLowerCase()));
	}

	@Override
	public List<Integer> getButtonSlots(@NotNull SlotType button) {
		return getTiersPreviewConfiguration().getConfiguration()
				.getIntegerList(String.format("pages_buttons.%s.slots", button.toString().toLowerCase()));
	}

}
