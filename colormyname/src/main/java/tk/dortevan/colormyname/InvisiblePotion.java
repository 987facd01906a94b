/*
 * Hides a player's name tag while they have the invisibility effect and shows it again once the
 * effect is gone. The first player move starts one repeating sync task. After a 20-tick delay it
 * scans all online players every 10 ticks. A tag is switched only when a player's effect state
 * differs from their entry in the players list.
 */
package tk.dortevan.colormyname;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.NameTagVisibility;

public class InvisiblePotion implements Listener{
	
	private main plugin;
	
	public InvisiblePotion(main p){
		plugin = p;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Names whose tag is currently set to NEVER. A name is added when hidden and removed when
	 * shown again.
	 */
	ArrayList<String> players = new ArrayList<String>();
	/**
	 * Id of the repeating scan. Every move event checks it so that a second scan is not started
	 * while this one is queued.
	 */
	int sched;
	
	@EventHandler
	public void onHavePotionEffect(PlayerMoveEvent e){
		
		// Start the repeating check only once
		if(!Bukkit.getScheduler().isQueued(sched)){
		sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin , new Runnable(){

			@Override
			public void run() {
				for(Player p : Bukkit.getOnlinePlayers()){
					if(!players.contains(p.getName())){
						if(p.hasPotionEffect(PotionEffectType.INVISIBILITY)){
							players.add(p.getName());
							// Uses the team named after the player, which JoinListener registers
							// on join.
							p.getScoreboard().getTeam(p.getName()).setNameTagVisibility(NameTagVisibility.NEVER);
						}
					}
					else{
						if(!p.hasPotionEffect(PotionEffectType.INVISIBILITY)){
							players.remove(p.getName());
							p.getScoreboard().getTeam(p.getName()).setNameTagVisibility(NameTagVisibility.ALWAYS);
						}
					}
				}
				
			}
			
		}, 20 ,10);
		}
		
	}
}
