// Stand-in for Bukkit's LivingEntity: a mob of a type at a location, and who killed it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class LivingEntity {

    private final EntityType type;
    private final Player killer;
    private Location location;

    public LivingEntity(EntityType type, Location location, Player killer) {
        this.type = type;
        this.location = location;
        this.killer = killer;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public Player getKiller() {
        return killer;
    }
}
