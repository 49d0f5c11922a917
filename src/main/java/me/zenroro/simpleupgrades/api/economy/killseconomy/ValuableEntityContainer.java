/*
 * Reads each key under economy.kills_currency.entities in the main configuration, turns it into a
 * ValuableEntity with its coins, chance and permission, and collects them in one list that
 * getValuableEntityList hands out directly.
 */
package me.zenroro.simpleupgrades.api.economy.killseconomy;

import java.util.ArrayList;
import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;

/**
 * Save all the entities set in the configuration with their properties
 */
public class ValuableEntityContainer {

    private final List<ValuableEntity> valuableEntityList = new ArrayList<>();

    public List<ValuableEntity> getValuableEntityList() {
        return this.valuableEntityList;
    }

    /**
     * Initialize the list by adding all the entities set in the config
     */
    public void initialize() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        ConfigurationSection config = plugin.getConfigManager().getConfiguration()
                .getConfigurationSection("economy.kills_currency.entities");

        // getKeys(false) yields only direct children, so each header names one entity; if the
        // section is absent, config is null and this loop throws.
        for (String header : config.getKeys(false)) {
            EntityType entityType;
            try {
                // Upper-casing matches names regardless of case, e.g. 'zombie' becomes ZOMBIE; an
                // unknown name is logged and skipped so the others still load.
                entityType = EntityType.valueOf(header.toUpperCase());
            } catch (Exception ignored) {
                plugin.getLogger()
                        .warning(String.format("Can't find any entity with the ID '%s'. Skipped this entity!",
                                header.toUpperCase()));
                continue;
            }

            // A missing coins or chance reads as 0 and a missing permission as null, which
            // ValuableEntity treats as needing no permission; calling initialize again appends
            // duplicates.
            this.valuableEntityList.add(new ValuableEntity(entityType, config.getInt(String.format("%s.coins", header)),
                    config.getDouble(String.format("%s.chance", header)), config.getString(String.format("%s.permission", header))));
        }

        plugin.getLogger().info(String.format("Kills Economy: Added %s entities.", this.valuableEntityList.size()));
    }
}
