// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	
	private final Scoreboard main = new Scoreboard();
	
	public Scoreboard getMainScoreboard(){
		return main;
	}
}
