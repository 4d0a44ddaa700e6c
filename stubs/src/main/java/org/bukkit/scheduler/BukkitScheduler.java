// Stand-in for the Bukkit API: tasks run on the tick they are due, as the host ticks.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable run, long due, long period) {}

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void runTask(JavaPlugin plugin, Runnable run) {
        tasks.add(new Task(run, now + 1, 0));
    }

    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable run, long delay, long period) {
        // Runs on the ticking thread, unlike Bukkit, which uses a worker pool.
        tasks.add(new Task(run, now + delay, period));
    }

    public void tick(long ticks) {
        for (long end = now + ticks; now < end; ) {
            now++;
            for (Task t : List.copyOf(tasks)) {
                if (t.due > now) continue;
                tasks.remove(t);
                t.run.run();
                if (t.period > 0) tasks.add(new Task(t.run, now + t.period, t.period));
            }
        }
    }

    public void cancelTasks() {
        tasks.clear();
    }
}
