/*
 * Runs console commands from playerEvents.yml whenever a player's tier changes.
 * loadPlayerEventsFile must run before any TierUpgradeEvent fires, because the handler reads the
 * static FileManager it stores. The handler reads the onTierUpgrade section and stops if its
 * active flag is false. It then builds placeholders from the player and both tiers, and dispatches
 * each listed command as the console after substituting them.
 */
package me.zenroro.simpleupgrades.listeners;

import java.util.List;
import java.util.Map;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.events.TierUpgradeEvent;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.api.upgrades.SimpleTier;
import me.zenroro.simpleupgrades.utils.MessagesSender;
import me.zenroro.simpleupgrades.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TierUpgradeListener implements Listener {

    /**
     * Shared by all instances; it is null until loadPlayerEventsFile is called and is replaced on
     * each later call.
     */
    private static FileManager playerEvents;

    public TierUpgradeListener() {
        SimpleUpgradesPlugin.getInstance().getLogger().info("TierUpgradeListener: Registered!");
    }

    public static void loadPlayerEventsFile() {
        playerEvents = new FileManager("playerEvents.yml", 0).loadFile();
    }

    public static FileManager getPlayerEvents() {
        return playerEvents;
    }

    @EventHandler
    public void onTierUpgrade(TierUpgradeEvent e) {

        ConfigurationSection onTierUpgrade = getPlayerEvents().getConfiguration().getConfigurationSection("onTierUpgrade");
        // getBoolean returns false for a missing key, so an absent flag disables the commands.
        if (!onTierUpgrade.getBoolean("active")) return;

        Player player = e.getPlayer();
        SimpleTier oldTier = e.getOldTier();
        SimpleTier newTier = e.getNewTier();

        // Costs become text by string concatenation, so a cost of 250 fills %new-tier-cost% with
        // "250".
        Map<String, String> placeholders = Placeholders.createPlaceholdersMap(
                "%player-name%", player.getName(),
                "%player-uuid%", player.getUniqueId().toString(),
                "%old-tier-name%", oldTier.getDisplayName(),
                "%old-tier-material%", oldTier.getItem().toString(),
                "%old-tier-cost%", oldTier.getCost() + "",
                "%new-tier-name%", newTier.getDisplayName(),
                "%new-tier-material%", newTier.getItem().toString(),
                "%new-tier-cost%", newTier.getCost() + ""
        );

        List<String> commandsToExecute = onTierUpgrade.getStringList("commands");
        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        for (String command : commandsToExecute) {
            // Commands run in list order with the console as sender. Colour codes and placeholders
            // are replaced first.
            Bukkit.dispatchCommand(console, MessagesSender.translateColors(command, placeholders));
        }


    }


}
