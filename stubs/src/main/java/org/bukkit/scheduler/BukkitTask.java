// Stand-in for Bukkit's BukkitTask: a scheduled task, due at a tick, repeated every period ticks when above 0.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {

    final Plugin owner;
    final Runnable task;
    final long period;
    long dueTick;

    BukkitTask(Plugin owner, Runnable task, long dueTick, long period) {
        this.owner = owner;
        this.task = task;
        this.dueTick = dueTick;
        this.period = period;
    }
}
