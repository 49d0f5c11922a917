/*
 * Warns joining players who hold the update-warning permission that a newer plugin release exists,
 * using the flag and version exposed by CheckUpdates. The notice is sent only when both the
 * permission check and the update flag pass, and colour codes are translated before each line goes
 * out.
 */
package me.zenroro.simpleupgrades.listeners;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.runnables.CheckUpdates;
import me.zenroro.simpleupgrades.utils.MessagesSender;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinServerListener implements Listener {

    public PlayerJoinServerListener() {
        SimpleUpgradesPlugin.getInstance().getLogger().info("PlayerJoinServerListener: Registered!");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        if (!player.hasPermission("simpleupgrades.update.warning") || !CheckUpdates.getNewUpdate()) return;

        // Empty messages above and below set the notice apart from other chat.
        player.sendMessage("");
        player.sendMessage(MessagesSender.translateColors("            &a&lSimpleUpgrades"));
        player.sendMessage(MessagesSender.translateColors(String.format("&7There is a new update on Spigot! &f%s &7is now available. Download it now from:", CheckUpdates.getNewUpdateVersion())));
        player.sendMessage(MessagesSender.translateColors("&ehttps://www.spigotmc.org/resources/107919/&7!"));
        player.sendMessage("");
    }
}
