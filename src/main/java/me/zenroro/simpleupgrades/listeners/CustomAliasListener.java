/*
 * Redirects commands whose first word matches a configured custom alias, ignoring case, to the
 * plugin's main command. The message is split on spaces and its slashes stripped. On a match the
 * original command is cancelled, and the player sends "/simpleupgrades" followed by the remaining
 * non-blank words.
 */
package me.zenroro.simpleupgrades.listeners;

import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CustomAliasListener implements Listener {

    public CustomAliasListener() {
        SimpleUpgradesPlugin.getInstance().getLogger().info("CustomAliasListener: Registered!");
    }

    @EventHandler
    public void onPreprocessEvent(PlayerCommandPreprocessEvent e) {
        String[] args = e.getMessage().trim().split(" ");
        String command = args[0].replace("/", "").trim();
        if (command.equalsIgnoreCase("")) return;

        List<String> customAliases = SimpleUpgradesPlugin.getInstance().getCustomAliases();
        for (String alias : customAliases) {
            if (command.equalsIgnoreCase(alias)) {
                String newCommand = "/simpleupgrades";
                for (int i = 1; i < args.length; i++) {
                    // Repeated spaces leave blank pieces after the split, and skipping them keeps
                    // single spaces, so "/su  give x" becomes "/simpleupgrades give x".
                    if (!args[i].trim().equalsIgnoreCase("")) {
                        newCommand += " " + args[i];
                    }
                }
                e.setCancelled(true);
                e.getPlayer().chat(newCommand);
                return;
            }

        }

    }
}
