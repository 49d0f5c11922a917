/*
 * Checks once for a newer plugin release and records the outcome in static fields that other code
 * reads through the getters. run() starts the request. The callback logs the result between banner
 * lines and, only when an update is required, sets the flag and the newest version string.
 */
package me.zenroro.simpleupgrades.runnables;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.updateschecker.UpdateChecker;

import org.bukkit.scheduler.BukkitRunnable;

public class CheckUpdates extends BukkitRunnable {

    /**
     * Starts false and is set only by the callback; nothing here resets it to false.
     */
    private static boolean newUpdate = false;

    /**
     * Stays empty until an update is found.
     */
    private static String newUpdateVersion = "";

    public static boolean getNewUpdate() {
        return newUpdate;
    }

    public static void setNewUpdate(boolean newUpdate) {
        CheckUpdates.newUpdate = newUpdate;
    }

    public static String getNewUpdateVersion() {
        return newUpdateVersion;
    }

    public static void setNewUpdateVersion(String newUpdateVersion) {
        CheckUpdates.newUpdateVersion = newUpdateVersion;
    }

    @Override
    public void run() {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();

        plugin.getLogger().info("--------> UPDATES <--------");
        plugin.getLogger().info("Checking for new updates...");

        // The callback runs when the request finishes, so the fields may still hold their defaults
        // just after run() returns.
        UpdateChecker.init(plugin, 107919).requestUpdateCheck().whenComplete((result, exception) -> {
            if(result.requiresUpdate()){
                plugin.getLogger().info(String.format("An update is available! SimpleUpgrades %s may be downloaded on SpigotMC!", result.getNewestVersion()));
                setNewUpdate(true);
                setNewUpdateVersion(result.getNewestVersion());
                plugin.getLogger().info("--------> ------- <--------");
                // Returning here skips the shared closing banner below, since this branch logs its
                // own.
                return;
            }

            UpdateChecker.UpdateReason reason = result.getReason();
            if(reason == UpdateChecker.UpdateReason.UP_TO_DATE){
                plugin.getLogger().info(String.format("Your version of SimpleUpgrades (%s) is up to date!", result.getNewestVersion()));
            } else if(reason == UpdateChecker.UpdateReason.UNRELEASED_VERSION){
                plugin.getLogger().info(String.format("Your version of SimpleUpgrades (%s) is more recent than the one publicly available. Are you on a development build?", result.getNewestVersion()));
            } else {
                plugin.getLogger().warning("Could not check for a new version of SimpleUpgrades. Reason: " + reason);
            }

            plugin.getLogger().info("--------> ------- <--------");
        });
    }

}
