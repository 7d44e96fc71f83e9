// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    // Each task with {the tick it runs next, its period}
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
    }

    /** The server's next tick: runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (task.getValue()[0] == currentTick) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }
}
