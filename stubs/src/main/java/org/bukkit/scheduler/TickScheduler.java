// Stand-in for the server's scheduler: runs the tasks that are due at each tick of the main thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class TickScheduler implements BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 1, 0);
    }

    @Override
    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A period of 0 or below makes a one-shot task in this stub, whereas the Bukkit server's
        // scheduler repeats a period-0 timer every tick.
        BukkitTask scheduled = new BukkitTask(plugin, task, Bukkit.getServer().getCurrentTick() + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void run(long tick) {
        List<BukkitTask> due;
        synchronized (this) {
            due = tasks.stream().filter(task -> task.dueTick <= tick).toList();
            tasks.removeIf(task -> task.dueTick <= tick && task.period <= 0);
        }
        for (BukkitTask task : due) {
            task.dueTick = tick + task.period;
            try {
                task.task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
                Bukkit.getServer().print("[Server] Task of " + task.owner.getName() + " threw " + e);
            }
        }
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.owner == plugin);
    }
}
