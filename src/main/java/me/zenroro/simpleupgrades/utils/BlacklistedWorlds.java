/*
 * Decides, from the disabled_worlds config section, whether plugin features run in a world. The
 * list holds either the blocked worlds or, in whitelist mode, the only allowed ones.
 */
package me.zenroro.simpleupgrades.utils;

import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class BlacklistedWorlds {

    /**
     * Players holding simpleupgrades.bypass.world.<world> pass even in a disabled world. Others
     * get the in_world_disabled message with %world% filled in, and the method returns false.
     */
    public static boolean canExecuteInThisWorld(Player player) {
        String world = player.getLocation().getWorld().getName();

        if (isDisabled(world)) {
            if (!player.hasPermission(String.format("simpleupgrades.bypass.world.%s", world))) {
                MessagesSender.sendJSONMessage(player, "in_world_disabled", Placeholders.createPlaceholdersMap("%world%", world), true);
                return false;
            }
        }

        return true;
    }

    /**
     * True when the world is listed in blacklist mode or unlisted in whitelist mode; names match
     * case-insensitively. Example: whitelist true and list [world] disables "world_nether".
     */
    public static boolean isDisabled(String world) {
        // The section is read on every call, so config changes apply with no cached copy in
        // between.
        ConfigurationSection config = SimpleUpgradesPlugin.getInstance().getConfigManager().getConfiguration().getConfigurationSection("disabled_worlds");
        List<String> disabledWorlds = config.getStringList("worlds");
        boolean whitelist = config.getBoolean("whitelist");

        boolean inADisabledWorld = disabledWorlds.stream().anyMatch(world::equalsIgnoreCase);
        return (inADisabledWorld && !whitelist) || (!inADisabledWorld && whitelist);
    }
}
