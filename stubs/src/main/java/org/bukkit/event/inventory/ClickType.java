// Stand-in for Bukkit's ClickType: the clicks that the console line `click` makes.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT
}
