// Stand-in for Bukkit's BukkitRunnable: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
