// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
	
	private final Scoreboard board;
	private final String name;
	private final Set<String> players = new HashSet<String>();
	private String prefix = "";
	private String suffix = "";
	private NameTagVisibility visibility = NameTagVisibility.ALWAYS;
	
	Team(Scoreboard board, String name){
		this.board = board;
		this.name = name;
	}
	
	public String getPrefix(){
		return prefix;
	}
	
	/**
	 * Takes any length, unlike Bukkit's Team, which throws for a prefix over 16 characters.
	 */
	public void setPrefix(String prefix){
		this.prefix = prefix;
	}
	
	public String getSuffix(){
		return suffix;
	}
	
	public void setSuffix(String suffix){
		this.suffix = suffix;
	}
	
	public void addPlayer(Player p){
		players.add(p.getName());
	}
	
	public boolean hasPlayer(String player){
		return players.contains(player);
	}
	
	/** The team leaves its scoreboard. */
	public void unregister(){
		board.teams.remove(name);
	}
	
	public NameTagVisibility getNameTagVisibility(){
		return visibility;
	}
	
	public void setNameTagVisibility(NameTagVisibility visibility){
		this.visibility = visibility;
	}
}
