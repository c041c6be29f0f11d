// Stand-in for the Bukkit API's scheduler, not the real one: tasks run on the server's ticks, each due
// after its delay and, on a timer, again every period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(runnable, currentTick + delay, 0));
    }

    public void runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, Math.max(1, period)));
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due <= currentTick) {
                    if (task.period == 0) {
                        tasks.remove(task);
                    }
                    task.due = currentTick + task.period;
                    task.runnable.run();
                }
            }
        }
    }
}
