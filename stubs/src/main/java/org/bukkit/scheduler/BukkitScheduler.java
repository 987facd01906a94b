// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's tick thread, also those asked for as async. */
public class BukkitScheduler {
	
	private final Map<Integer, long[]> times = new LinkedHashMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	private int lastId;
	private long now;
	
	/** First run after delay ticks, then every period ticks. The ids start at 1. */
	public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		lastId++;
		times.put(lastId, new long[]{now + delay, period});
		tasks.put(lastId, task);
		return lastId;
	}
	
	public boolean isQueued(int id){
		return tasks.containsKey(id);
	}
	
	public void cancelTask(int id){
		tasks.remove(id);
		times.remove(id);
	}
	
	/** One tick: each due task runs, unless a task before it in this tick cancelled it. */
	public void tick(){
		for(Integer id : new ArrayList<Integer>(tasks.keySet())){
			long[] time = times.get(id);
			if(time != null && time[0] <= now){
				time[0] = now + time[1];
				try {
					tasks.get(id).run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		now++;
	}
}
