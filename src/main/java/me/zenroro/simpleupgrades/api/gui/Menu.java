package me.zenroro.simpleupgrades.api.gui;

import java.util.List;
import java.util.Random;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.utils.ItemsManager;
import me.zenroro.simpleupgrades.utils.MessagesSender;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * The menu is its own InventoryHolder, so code that has the inventory can reach this menu through
 * getHolder().
 */
public abstract class Menu implements InventoryHolder {

    protected PlayerMenuUtility playerMenuUtility;
    protected Inventory inventory;

    public Menu(PlayerMenuUtility playerMenuUtility) {
        this.playerMenuUtility = playerMenuUtility;
    }

    public abstract String getMenuName();

    public abstract int getSlots();

    public abstract void handleMenu(InventoryClickEvent e);

    public abstract void handleClose(InventoryCloseEvent e);

    public abstract void handleDrag(InventoryDragEvent e);

    public abstract void setMenuItems();

    /**
     * Open the inventory
     */
    public void open() {
        // A fresh inventory is made on every open, and setMenuItems must run after this and before
        // the inventory is shown to the player.
        this.inventory = Bukkit.createInventory(this, getSlots(),
                MessagesSender.translateColors(getMenuName().replace("%page%", "1")));
        setMenuItems();
        this.playerMenuUtility.getOwner().openInventory(this.inventory);
    }

    /**
     * If this is a paginated menu it use the specific page number
     *
     * @param page The number of the page
     */
    public void open(int page) {
        // The page number is shown exactly as passed, so a zero-based page given unchanged
        // displays as 0.
        this.inventory = Bukkit.createInventory(this, getSlots(),
                MessagesSender.translateColors(getMenuName().replace("%page%", Integer.toString(page))));
        setMenuItems();
        this.playerMenuUtility.getOwner().openInventory(this.inventory);
    }

    /**
     * Set the specific button to the specific slot
     *
     * @param type The SlotType
     */
    public void setButton(SlotType type) {
        if (isButtonEnabled(type)) {
            // getButtonItem must return an exact Material name; Material.getMaterial returns null
            // for any other text.
            ItemStack itemStack = ItemsManager.getItemStack(Material.getMaterial(getButtonItem(type)),
                    getButtonDisplayName(type), getButtonLore(type));

            // Disabled buttons leave their slot empty, so filler and the free-slot count treat
            // that slot as free.
            this.inventory.setItem(getButtonSlot(type), itemStack);
        }
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    /**
     * Get a random item from the list given and set it as glass background
     *
     * @param items The ItemStacks list
     */
    public void setFillerGlass(List<ItemStack> items) {
        // Only empty slots are filled, so call this after buttons and items are placed. The list
        // must not be empty, because nextInt(0) throws.
        for (int i = 0; i < getSlots(); i++) {
            if (this.inventory.getItem(i) == null) {
                // Each empty slot picks its item on its own, so the background can mix several
                // items.
                this.inventory.setItem(i, items.get(new Random().nextInt(items.size())));
            }
        }
    }

    /**
     * Play a specific sound if the menu action equal to the sound key
     * set in the configuration
     *
     * @param menuActionType The action type
     */
    public void manageSound(MenuActionType menuActionType) {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        Configuration config = plugin.getConfigManager().getConfiguration();

        // The key is "sounds." plus the constant name, for example "sounds.UPGRADE_ITEM".
        String soundName = config.getString("sounds." + menuActionType.toString());
        Sound sound = null;
        if (soundName != null) {
            try {
                // valueOf needs the exact, case-sensitive constant name.
                sound = Sound.valueOf(soundName);
            } catch (IllegalArgumentException ignored) {
                // Unknown sound names are reported below
            }
        }

        // A missing key plays nothing silently, while an unknown name logs a warning and plays
        // nothing.
        if (sound == null) {
            if (soundName != null) {
                plugin.getLogger().warning(
                        String.format("%s isn't a valid sound. (File: config.yml, Type: %s)", soundName, menuActionType));
            }
            return;
        }

        Player player = this.playerMenuUtility.getOwner();
        // The sound plays at the owner's location at volume 1 and pitch 1.
        player.playSound(player.getLocation(), sound, 1, 1);
    }

    /**
     * @param slotType The button slot
     * @return The button material
     */
    public abstract String getButtonItem(SlotType slotType);

    /**
     * @param slotType The button slot
     * @return True if the button is enabled
     */
    public abstract boolean isButtonEnabled(SlotType slotType);

    /**
     * @param slotType The button slot
     * @return The button display name
     */
    public abstract String getButtonDisplayName(SlotType slotType);

    /**
     * @param slotType The button slot
     * @return A list with the button lore lines
     */
    public abstract List<String> getButtonLore(SlotType slotType);

    /**
     * @param slotType The button slot
     * @return The slot where the button must be put
     */
    public abstract int getButtonSlot(SlotType slotType);

    /**
     * @param slotType The button slots
     * @return A list with all slots
     */
    public abstract List<Integer> getButtonSlots(SlotType slotType);
}
