// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	
	PluginManager getPluginManager();
	
	BukkitScheduler getScheduler();
	
	Collection<? extends Player> getOnlinePlayers();
	
	/** An online player, the name matched ignoring case, else null. */
	Player getPlayer(String name);
	
	ScoreboardManager getScoreboardManager();
	
	/** The command that a plug-in's plugin.yml declares, else null. */
	PluginCommand getPluginCommand(String name);
}
