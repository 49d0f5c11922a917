/*
 * Lets a player place an item in an upgrade slot, preview its next tier with cost lore in a result
 * slot, and pay coins by taking that result. Slot positions, title, lore and background come from
 * a static configuration that loadUpgradeConfiguration must load first. The state between clicks
 * lives in the player's menu utility. setResult records the next and old tier, resetResult clears
 * the old tier, and a paid pickup fires TierUpgradeEvent, removes coins and clears the upgrade
 * slot through resetUpgrade. On close, items left in the upgrade slot, and in the result slot when
 * no old tier is recorded, go back to the player or are dropped at their feet.
 */
package me.zenroro.simpleupgrades.api.gui.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.events.TierUpgradeEvent;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.api.gui.Menu;
import me.zenroro.simpleupgrades.api.gui.MenuActionType;
import me.zenroro.simpleupgrades.api.gui.PlayerMenuUtility;
import me.zenroro.simpleupgrades.api.gui.SlotType;
import me.zenroro.simpleupgrades.api.upgrades.SimpleTier;
import me.zenroro.simpleupgrades.utils.ItemsManager;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class UpgradeMenu extends Menu {

	/**
	 * Shared by every instance and null until loadUpgradeConfiguration runs.
	 */
	private static FileManager upgradeConfiguration;

	public UpgradeMenu(PlayerMenuUtility playerMenuUtility) {
		super(playerMenuUtility);
	}

	public static void loadUpgradeConfiguration() {
		upgradeConfiguration = new FileManager("gui/UpgradeMenu.yml", 0).loadFile();
	}

	public static FileManager getUpgradeConfiguration() {
		return upgradeConfiguration;
	}

	@Override
	public String getMenuName() {
		return getUpgradeConfiguration().getConfiguration().getString("title")
				.replace("%upgrade-name%", playerMenuUtility.getTierListSelected().getDisplayName());
	}

	@Override
	public int getSlots() {
		return getUpgradeConfiguration().getConfiguration().getInt("slots");
	}

	@Override
	public void handleMenu(InventoryClickEvent e) {
		int slot = e.getSlot();

		// Clicks outside any inventory have no clicked inventory and return without being
		// cancelled.
		if (e.getClickedInventory() == null) return;

		boolean isPlayerInventory = e.getClickedInventory().getType() == InventoryType.PLAYER;
		InventoryAction inventoryAction = e.getAction();

		// Each configured slot is matched only inside the menu, because slot numbers in the
		// player's inventory can have the same values.
		if (slot == getButtonSlot(SlotType.CLOSE_BUTTON) && !isPlayerInventory) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			manageSound(MenuActionType.MENU_CLOSE);

		} else if (slot == getButtonSlot(SlotType.BACK_BUTTON) && !isPlayerInventory) {
			e.setCancelled(true);
			playerMenuUtility.setTierListSelected(null);
			new UpgradeSelectorMenu(playerMenuUtility).open();
			manageSound(MenuActionType.MAIN_MENU_OPEN);

		} else if (slot == getButtonSlot(SlotType.UPGRADE_SLOT) && !isPlayerInventory) {

			switch (inventoryAction) {
				case PLACE_ALL:
				case PLACE_ONE:
				case PLACE_SOME:

					// The item on the cursor decides the next tier; a null result means that item
					// cannot be upgraded, so placing it is refused.
					SimpleTier nextTier = playerMenuUtility.getTierListSelected().getNextTier(e.getCursor());

					if (nextTier == null) {
						e.setCancelled(true);
						return;
					}

					// The placement is left uncancelled so the item lands in the slot. The preview
					// holds as many items as the slot holds after it: what lay there, plus the
					// whole cursor or one item, up to a full stack.
					int amount = Math.min(e.getCursor().getType().getMaxStackSize(),
							(e.getCurrentItem() == null ? 0 : e.getCurrentItem().getAmount())
							+ (inventoryAction == InventoryAction.PLACE_ONE ? 1 : e.getCursor().getAmount()));
					// With 10 items already in the slot and 60 on the cursor, PLACE_ALL gives
					// min(64, 70) = 64 result items and PLACE_ONE gives 11.
					setResult(e.getInventory(), nextTier, amount, e.getCursor());
					break;

				case PICKUP_ALL:
				case PICKUP_HALF:
				case PICKUP_SOME:
				case PICKUP_ONE:

					// The pickup is left uncancelled so the player takes the input back, and the
					// preview and old tier are cleared.
					resetResult(e.getInventory());
					break;

				// Any other action on the upgrade slot, such as a swap or shift-click, is refused.
				default:
					e.setCancelled(true);
			}

		} else if (slot == getButtonSlot(SlotType.RESULT_SLOT) && !isPlayerInventory) {

			// Buying needs both a result item and the old tier that setResult recorded.
			if (e.getClickedInventory().getItem(slot) == null || playerMenuUtility.getOldTier() == null) {
				e.setCancelled(true);
				return;
			}

			switch (inventoryAction) {
				case PICKUP_ALL:

					ItemStack item = e.getClickedInventory().getItem(slot);
					// The price scales with the stack: 64 items at a tier cost of 5 costs 320
					// coins.
					int cost = item.getAmount() * playerMenuUtility.getNextTier().getCost();

					// fireEvent runs only when the coins suffice, and a listener that cancels the
					// event stops the purchase before any coins are removed.
					if (SimpleUpgradesPlugin.getInstance().getCurrency().hasCoins(playerMenuUtility.getOwner(), cost) && fireEvent()) {
						manageSound(MenuActionType.UPGRADE_ITEM);
						SimpleUpgradesPlugin.getInstance().getCurrency().removeCoins(playerMenuUtility.getOwner(), cost);
						// The click stays uncancelled, so the result goes to the cursor while the
						// upgrade slot is emptied and the cost lore that setResult added is
						// stripped.
						resetUpgrade(item);
					} else {
						manageSound(MenuActionType.NO_PERMISSION);
						e.setCancelled(true);
					}
					break;
				// Only PICKUP_ALL buys, so a player cannot take part of a result stack for part of
				// the price.
				default:
					e.setCancelled(true);
			}

		} else if (!isPlayerInventory  || inventoryAction == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
			e.setCancelled(true);
		}

	}

	@Override
	public void handleClose(InventoryCloseEvent e) {
		int[] slots = new int[] {
			getButtonSlot(SlotType.UPGRADE_SLOT),
			getButtonSlot(SlotType.RESULT_SLOT)
		};

		Inventory inventory = e.getInventory();

		for (int i = 0; i < slots.length; i++) {
			ItemStack upgradeItem = inventory.getItem(slots[i]);

			if (upgradeItem != null && upgradeItem.getType() != Material.AIR) {

				// While an old tier is recorded, the result item is only a preview and is not
				// handed out.
				if (i == 1 && playerMenuUtility.getOldTier() != null) continue;

				Player player = playerMenuUtility.getOwner();

				// addItem returns what did not fit, and those leftovers are dropped at the
				// player's location.
				Map<Integer, ItemStack> itemsToDrop = player.getInventory().addItem(upgradeItem);

				for (ItemStack itemToDrop : itemsToDrop.values())
					player.getWorld().dropItemNaturally(player.getLocation(), itemToDrop);
			}
		}
	}

	@Override
	public void handleDrag(InventoryDragEvent e) {
		e.setCancelled(true);
	}

	private void resetResult(Inventory inventory) {
		inventory.setItem(getButtonSlot(SlotType.RESULT_SLOT), new ItemStack(Material.AIR));
		// Clearing the old tier also makes the result slot unbuyable and lets handleClose return
		// its contents.
		playerMenuUtility.setOldTier(null);

	}

	private void setResult(Inventory inventory, SimpleTier nextTier, int amount, ItemStack cursor) {
		ItemStack isNextTier = nextTier.getItemStack();

		// The amount comes from handleMenu, so the preview stack matches the number of items
		// placed.
		isNextTier.setAmount(amount);

		List<String> lore = getUpgradeConfiguration()
				.getConfiguration().getStringList("pages_buttons.result_slot.lore");

		final SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
		
		int balance = plugin.getCurrency().getCoins(playerMenuUtility.getOwner());
		// Affordability is checked against the full price (amount times tier cost), while %cost%
		// shows the cost per item: 64 items at cost 5 check 320 coins but display 5.
		String canBuy = plugin.getLanguageManager().getConfiguration().getString(
			plugin.getCurrency().hasCoins(playerMenuUtility.getOwner(), amount * nextTier.getCost()) ? "true" : "false");
		
		Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
				"%cost%", "" + nextTier.getCost(),
				"%balance%", "" + balance,
				"%canBuy%", canBuy
		);

		isNextTier = ItemsManager.addLore(isNextTier, lore, placeholders);
		inventory.setItem(getButtonSlot(SlotType.RESULT_SLOT), isNextTier);
		playerMenuUtility.setNextTier(nextTier);
		// The old tier is looked up from the cursor item being placed, and handleMenu requires it
		// before any purchase.
		playerMenuUtility.setOldTier(playerMenuUtility.getTierListSelected().getTier(cursor));
	}

	/**
	 * Clears the upgrade slot so the input is used up. The number of lore lines removed equals the
	 * result_slot lore template that setResult appended. Only the next tier is reset here, not the
	 * old tier.
	 */
	private void resetUpgrade(ItemStack item) {
		inventory.setItem(getButtonSlot(SlotType.UPGRADE_SLOT), new ItemStack(Material.AIR));
		ItemsManager.removeLastLoreLines(item, getUpgradeConfiguration().getConfiguration()
				.getStringList("pages_buttons.result_slot.lore").size());
		playerMenuUtility.setNextTier(null);
	}

	private boolean fireEvent() {
		TierUpgradeEvent tierUpgradeEvent = new TierUpgradeEvent(
				playerMenuUtility.getOwner(),
				playerMenuUtility.getOldTier(),
				playerMenuUtility.getNextTier()
		);

		Bukkit.getPluginManager().callEvent(tierUpgradeEvent);

		// Returns true when no listener cancelled the upgrade.
		return !tierUpgradeEvent.isCancelled();
	}

	@Override
	public void setMenuItems() {
		Configuration upgradeConfig = getUpgradeConfiguration().getConfiguration();
		// A missing background.active key counts as enabled.
		boolean hasBackgroundItems = !upgradeConfig.contains("background.active")
				|| upgradeConfig.getBoolean("background.active");
		if (hasBackgroundItems) {
			List<String> strBackgroundItems = upgradeConfig.getStringList("background.items");
			List<ItemStack> isBackgroundItems = new ArrayList<>();

			String bgItemName = upgradeConfig.getString("background.display_name");
			List<String> bgItemLore = upgradeConfig.getStringList("background.lore");

			for (String item : strBackgroundItems)
				isBackgroundItems.add(ItemsManager.getItemStack(Material.getMaterial(item.toUpperCase()), bgItemName, bgItemLore));

			setFillerGlass(isBackgroundItems);
		}

		// Both working slots are set empty after the background step, so they start empty whatever
		// it placed.
		inventory.setItem(getButtonSlot(SlotType.UPGRADE_SLOT), new ItemStack(Material.AIR));
		inventory.setItem(getButtonSlot(SlotType.RESULT_SLOT), new ItemStack(Material.AIR));

		// A button is placed only when enabled; a missing active key counts as enabled.
		if (isButtonEnabled(SlotType.BACK_BUTTON)) 
			setButton(SlotType.BACK_BUTTON);

		if (isButtonEnabled(SlotType.CLOSE_BUTTON))
			setButton(SlotType.CLOSE_BUTTON);
	}

	@Override
	public String getButtonItem(@NotNull SlotType button) {
		// Keys follow pages_buttons.<lower-cased enum name>, so RESULT_SLOT reads
		// pages_buttons.result_slot.item.
		return getUpgradeConfiguration().getConfiguration()
				.getString(String.format("pages_buttons.%s.item", button.toString().toLowerCase()));
	}

	@Override
	public String getButtonDisplayName(@NotNull SlotType button) {
		return getUpgradeConfiguration().getConfiguration()
				.getString(String.format("pages_buttons.%s.display_name", button.toString().toLowerCase()));
	}

	@Override
	public boolean isButtonEnabled(@NotNull SlotType button) {
		boolean containsKey = getUpgradeConfiguration().getConfiguration()
				.contains(String.format("pages_buttons.%s.active", button.toString().toLowerCase()));
		boolean active = getUpgradeConfiguration().getConfiguration()
				.getBoolean(String.format("pages_buttons.%s.active", button.toString().toLowerCase()));

		// An absent active key means enabled; only an explicit false disables the button.
		return !containsKey ? true : active;
	}

	@Override
	public List<String> getButtonLore(@NotNull SlotType button) {
		return getUpgradeConfiguration().getConfiguration()
				.getStringList(String.format("pages_buttons.%s.lore", button.toString().toLowerCase()));
	}

	@Override
	public int getButtonSlot(@NotNull SlotType button) {
		return getUpgradeConfiguration().getConfiguration()
				.getInt(String.format("pages_buttons.%s.slot", button.toString().toLowerCase()));
	}

	@Override
	public List<Integer> getButtonSlots(@NotNull SlotType button) {
		return getUpgradeConfiguration().getConfiguration()
				.getIntegerList(String.format("pages_buttons.%s.slots", button.toString().toLowerCase()));
	}
}
