// Stand-in for the PlayTimes plug-in: counts each player's time online from the server's ticks since joining.
package me.codedred.playtimes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayTimes extends JavaPlugin implements Listener {

    private final Map<UUID, Long> joinTicks = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        joinTicks.put(e.getPlayer().getUniqueId(), getServer().getCurrentTick());
    }

    public long secondsOnline(Player player) {
        Long joined = joinTicks.get(player.getUniqueId());
        // Counts only the time since the latest join, unlike PlayTimes, which keeps total play
        // time across sessions.
        return joined == null ? 0 : (getServer().getCurrentTick() - joined) / 20;
    }
}
