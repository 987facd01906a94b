// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	
	private static Server server;
	
	/**
	 * Replaces any earlier server, unlike Bukkit, which refuses to set one twice.
	 */
	public static void setServer(Server s){
		server = s;
	}
	
	public static Server getServer(){
		return server;
	}
	
	public static BukkitScheduler getScheduler(){
		return server.getScheduler();
	}
	
	public static Collection<? extends Player> getOnlinePlayers(){
		return server.getOnlinePlayers();
	}
	
	public static Player getPlayer(String name){
		return server.getPlayer(name);
	}
	
	public static ScoreboardManager getScoreboardManager(){
		return server.getScoreboardManager();
	}
}
