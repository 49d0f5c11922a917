// Stand-in for Bukkit's World: a name, and items dropped into it are printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print(String.format("[drop %s] %s", name, item));
    }
}
