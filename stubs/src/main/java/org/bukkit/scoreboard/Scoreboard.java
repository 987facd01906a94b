// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
	
	final Map<String, Team> teams = new LinkedHashMap<String, Team>();
	
	/** null when no team has that name. */
	public Team getTeam(String name){
		return teams.get(name);
	}
	
	public Team registerNewTeam(String name){
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}
	
	/** A copy, so a team can unregister while the caller walks through it. */
	public Set<Team> getTeams(){
		return new LinkedHashSet<Team>(teams.values());
	}
	
	/** The team that holds that player's name, else null. */
	public Team getPlayerTeam(String player){
		for(Team t : teams.values()){
			if(t.hasPlayer(player)){
				return t;
			}
		}
		return null;
	}
}
