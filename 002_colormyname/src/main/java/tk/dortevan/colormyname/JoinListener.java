/*
 * Gives each joining player the prefix and suffix of the first numbered group in groups.yml whose
 * permission they hold, and blanks both when they quit. The file is read once per join, so edits
 * saved later apply from the next join. A repeating task then checks one group per tick from "1"
 * upward and passes the match to the plugin's setPrefix and setSuffix.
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

public class JoinListener implements Listener{
	
	private main plugin;

	public JoinListener(main p) {
		this.plugin = p;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		final Player p = e.getPlayer();
		final File file = new File("plugins//ColorMyName//groups.yml");
        final YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
        // Walks through the numbered groups one per tick until the player has a group's permission
        class Walk implements Runnable{
			
			/**
			 * The search position and task id belong to this player's search and are reset to group 1
			 * whenever it ends.
			 */
			int count = 1;
			String group = "1";
			int sched;

			@Override
			public void run() {
				// Groups must be numbered without gaps: if "1" and "3" exist but "2" does not, the
				// search stops at "2" and group 3 is never checked.
				if(groups.getString(group) != null){
					if(p.hasPermission(groups.getString(group+".permission"))){
						
						int prefixlength = groups.getString(group+".prefix").length();
						if(prefixlength >= 16 && prefixlength != 16){
							System.out.println("[ColorMyName] Warning! The prefix of the group "+group+" is to long!");
						}else {
							plugin.setPrefix(p, ChatColor.translateAlternateColorCodes('&', groups.getString(group+".prefix")));
						}
						
						int suffixlength = groups.getString(group+".suffix").length();
						if(suffixlength >= 16 && suffixlength != 16){
							System.out.println("[ColorMyName] Warning! The suffix of the group "+group+" is to long!");
						}else {
							plugin.setSuffix(p, ChatColor.translateAlternateColorCodes('&', groups.getString(group+".suffix")));
						}
						count = 1;
						group = "1";
						// Stopping at the first match means a player holding several group
						// permissions gets the lowest-numbered group.
						Bukkit.getScheduler().cancelTask(sched);
					}else {
						count++;
						group = Integer.toString(count);
					}
				}else {
					count = 1;
					group = "1";
					Bukkit.getScheduler().cancelTask(sched);
				}
			}
        	
        }
        Walk walk = new Walk();
        // The handler and the task both run on the main thread, so the first run cannot start
        // before sched is assigned here.
        walk.sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, walk, 0, 1);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Blanks the tags on the player's team; the team itself stays registered on the main
		// scoreboard.
		plugin.setPrefix(e.getPlayer(), "");
		plugin.setSuffix(e.getPlayer(), "");
	}
	
}
