// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.StandInServer;

public abstract class BukkitRunnable implements Runnable {
    private Map<Runnable, long[]> tasks;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        tasks = ((StandInServer) plugin.getServer()).tasks;
        // Scheduling twice just restarts the timer here, whereas Bukkit throws
        // IllegalStateException.
        tasks.put(this, new long[] {delay, period});
        return this::cancel;
    }

    public void cancel() {
        tasks.remove(this);
    }
}
