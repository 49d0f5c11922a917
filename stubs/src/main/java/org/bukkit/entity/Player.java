// Stand-in for Bukkit's Player: an offline-mode player with 36 inventory slots, a cursor, one open view and the
// permission nodes the server keeps for its name; what it receives is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements HumanEntity, OfflinePlayer {

    private final String name;
    private final Set<String> permissions;
    private final Inventory inventory = new Inventory(this, 36, "Inventory", InventoryType.PLAYER);
    private InventoryView openView;
    private ItemStack cursor;

    public Player(String name, Set<String> permissions, Location location) {
        super(EntityType.PLAYER, location, null);
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String name) {
        // A "*" node grants every permission here; Bukkit gives "*" no special meaning.
        return permissions.contains("*") || permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(String.format("[to %s] %s", name, ChatColor.stripColor(message)));
    }

    @Override
    public Spigot spigot() {
        return new Spigot(this);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * With nothing open, the view shows the player's own crafting grid.
     */
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(new CraftingInventory(), this);
    }

    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(top, this);
        return openView;
    }

    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null)
            return;
        openView = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        ItemStack held = cursor;
        cursor = null;
        if (held != null)
            inventory.addItem(held).values().forEach(left -> getWorld().dropItemNaturally(getLocation(), left));
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print(String.format("[sound %s] %s", name, sound));
    }

    /**
     * A line that starts with a slash is a command: PlayerCommandPreprocessEvent first, then, unless cancelled, the
     * command itself.
     */
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled())
                Bukkit.dispatchCommand(this, message.substring(1));
            return;
        }
        // Plain chat fires no chat event here, so no listener can cancel or change it, unlike
        // Bukkit's AsyncPlayerChatEvent.
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(String.format("<%s> %s", name, message)));
    }

    public static class Spigot extends CommandSender.Spigot {

        public Spigot(Player player) {
            super(player);
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            // The position is ignored, so action-bar and system messages print just like chat.
            sendMessage(components);
        }
    }
}
