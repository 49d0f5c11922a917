// Stand-in for Bukkit's EntityType: the mobs that the console line `kill` and config.yml name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, COW, PIG, SHEEP, CHICKEN
}
