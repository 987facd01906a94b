// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's tick thread. */
public class BukkitScheduler {
	
	/** A queued task: what it runs, the tick it is next due at, and its period. */
	private static class Task {
		final Runnable run;
		long due;
		final long period;
		
		Task(Runnable run, long due, long period){
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}
	
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId;
	private long now;
	
	/** First run after delay ticks, then every period ticks. The ids start at 1. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		lastId++;
		tasks.put(lastId, new Task(task, now + delay, period));
		return lastId;
	}
	
	public boolean isQueued(int id){
		return tasks.containsKey(id);
	}
	
	public void cancelTask(int id){
		tasks.remove(id);
	}
	
	/** One tick: each due task runs, unless a task before it in this tick cancelled it. */
	public void tick(){
		for(Integer id : new ArrayList<Integer>(tasks.keySet())){
			Task task = tasks.get(id);
			if(task != null && task.due <= now){
				task.due = now + task.period;
				try {
					task.run.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		now++;
	}
}
