// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/** An online player: messages to them are printed with their name in front. */
public class Player implements CommandSender {
	
	private final String name;
	private final Collection<String> permissions;
	private final Map<PotionEffectType, Integer> effects = new HashMap<PotionEffectType, Integer>();
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	
	public Player(String name, Collection<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}
	
	public String getName(){
		return name;
	}
	
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}
	
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
	
	public Scoreboard getScoreboard(){
		return scoreboard;
	}
	
	public void setScoreboard(Scoreboard board){
		scoreboard = board;
	}
	
	public boolean hasPotionEffect(PotionEffectType type){
		return effects.containsKey(type);
	}
	
	/** Gives the effect for that many ticks. */
	public void addPotionEffect(PotionEffectType type, int ticks){
		effects.put(type, ticks);
	}
	
	/** One tick passes: each effect counts down and ends at zero. */
	public void tickEffects(){
		for(PotionEffectType type : effects.keySet().toArray(new PotionEffectType[0])){
			int left = effects.get(type) - 1;
			if(left > 0){
				effects.put(type, left);
			}
			else{
				effects.remove(type);
			}
		}
	}
}
