// Stand-in for Bukkit's HumanEntity.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;

/**
 * Not a LivingEntity here, unlike Bukkit's HumanEntity.
 */
public interface HumanEntity extends CommandSender, InventoryHolder {

    void closeInventory();
}
