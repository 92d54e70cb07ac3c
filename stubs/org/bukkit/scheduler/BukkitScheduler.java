// Stand-in for the Bukkit API's BukkitScheduler: runs a delayed task once the server's clock has advanced by its delay.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long now;
	private int ids;
	/** Each task as the tick it is due at and what it runs. */
	private final List<Object[]> tasks = new ArrayList<Object[]>();

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { now + delay, task });
		return ++ids;
	}

	/** Advances the clock tick by tick, 20 ticks a second. */
	public void advance(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			for (Object[] t : new ArrayList<Object[]>(tasks))
				if ((Long) t[0] <= now) {
					tasks.remove(t);
					((Runnable) t[1]).run();
				}
		}
	}
}
