/*
 * On join, makes sure the main scoreboard has a team named after the player. It then reads
 * groups.yml and gives the player the prefix and suffix of the first numbered group whose
 * permission they hold. The search runs in a Runnable scheduled every tick. Each run tests one
 * group, starting at "1", and the task cancels itself on a match or when the next number has no
 * entry. On quit, prefix and suffix are set to empty strings through the plugin's setters.
 */
package tk.dortevan.colormyname;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class JoinListener implements Listener{
	
	private main plugin;
	
	public JoinListener(main p){
		plugin = p;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		final Player p = e.getPlayer();
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		Team team = board.getTeam(p.getName());
		if(team == null){
			team = board.registerNewTeam(p.getName());
		}
		final File file = new File("plugins//ColorMyName//groups.yml");
		final YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
		// Walks through the numbered groups, one per tick, until the player has a group's permission
		class Walk implements Runnable{
			
			/**
			 * count and group always hold the same number, one as an int and one as its string key
			 * into groups.yml.
			 */
			int count = 1;
			String group = "1";
			int sched;

			@Override
			public void run() {
				if(groups.getString(group) != null){
					if(p.hasPermission(groups.getString(group+".permission"))){
						int prefixlength = groups.getString(group+".prefix").length();
						// Only lengths above 16 are refused: 16 passes, while 17 prints the
						// warning and keeps the team's previous prefix.
						if(prefixlength >= 16 && prefixlength != 16){
							System.out.println("[ColorMyName] Warning! The prefix of the group "+ group + " is to long!");
						}
						else{
							plugin.setPrefix(p,ChatColor.translateAlternateColorCodes('&', groups.getString(group+".prefix")));
						}
						int suffixlength = groups.getString(group+".suffix").length();
						if(suffixlength >= 16 && suffixlength != 16){
							System.out.println("[ColorMyName] Warning! The suffix of the group "+ group + " is to long!");
						}
						else{
							plugin.setSuffix(p,ChatColor.translateAlternateColorCodes('&',groups.getString(group+".suffix")));
						}
						// Resets the walk to group 1 and stops the task, so no later group is
						// tried after the first match.
						count = 1;
						group = "1";
						Bukkit.getScheduler().cancelTask(sched);
					}
					else{
					count++;
					group = Integer.toString(count);	
					}
				}
				else{
					// No entry exists for this number, so the walk ends without setting a tag. For
					// example, with groups 1 to 3 and no matching permission, runs test 1, 2 and 3
					// and then stop at 4.
					count = 1;
					group = "1";
					Bukkit.getScheduler().cancelTask(sched);
				}
			}
			
		}
		Walk walk = new Walk();
		// The id is stored on the walk because run() cancels its own task through sched. The task
		// starts without delay and repeats every tick.
		walk.sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, walk, 0, 1);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		plugin.setPrefix(e.getPlayer(), "");
		plugin.setSuffix(e.getPlayer(), "");
	}
}
