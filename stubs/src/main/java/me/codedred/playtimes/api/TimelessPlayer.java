// Stand-in for the PlayTimes API: a player's play time in seconds.
package me.codedred.playtimes.api;

import me.codedred.playtimes.PlayTimes;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TimelessPlayer {

    private final Player player;

    public TimelessPlayer(Player player) {
        this.player = player;
    }

    public long getRawPlayTimeInSeconds() {
        return ((PlayTimes) Bukkit.getPluginManager().getPlugin("PlayTimes")).secondsOnline(player);
    }
}
