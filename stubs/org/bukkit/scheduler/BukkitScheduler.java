// Stand-in for the Bukkit API's scheduler, not the real one: tasks run on the server's ticks, each due
// after its delay and, on a timer, again every period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /** Each task with the tick it is next due at and its period, 0 for a task that runs once, and its plug-in. */
    private final List<Object[]> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Object[] {task, currentTick + delay, 0L, plugin});
    }

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Object[] {task, currentTick + delay, Math.max(1, period), plugin});
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task[3] == plugin);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Object[] task : new ArrayList<>(tasks)) {
                if ((long) task[1] <= currentTick) {
                    task[1] = currentTick + (long) task[2];
                    if ((long) task[2] == 0) {
                        tasks.remove(task);
                    }
                    ((Runnable) task[0]).run();
                }
            }
        }
    }
}
