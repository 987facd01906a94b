/*
 * Plugin entry point. On enable it registers the join and invisibility listeners, binds the
 * colormyname command to Commands, and fills groups.yml with defaults. setPrefix and setSuffix
 * follow one pattern: find or create a team on the main scoreboard named after the player, set the
 * tag, add the player, and give them that board. This puts prefix and suffix on the same
 * per-player team that the listeners use.
 */
package tk.dortevan.colormyname;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class main extends JavaPlugin {
	
	public void onEnable(){
		new JoinListener(this);
		new InvisiblePotion(this);
		this.getCommand("colormyname").setExecutor(new Commands(this));
		createGroups();
	}
	
	private void createGroups(){
		File file = new File("plugins//ColorMyName//groups.yml");
		// On first run, creates the plugin folder and an empty file so the defaults below have
		// somewhere to be saved.
		if(!file.exists()){
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration groups =  YamlConfiguration.loadConfiguration(file);
		groups.addDefault("1.permission", "colormyname.member");
		groups.addDefault("1.prefix", "&aMember&7>>&e");
		groups.addDefault("1.suffix", "&7<<");
		groups.addDefault("2.permission", "colormyname.mod");
		groups.addDefault("2.prefix", "&2Mod&7>>&e");
		groups.addDefault("2.suffix", "&7<<");
		groups.addDefault("3.permission", "colormyname.admin");
		groups.addDefault("3.prefix", "&4Admin&7>>&e");
		groups.addDefault("3.suffix", "&7<<");
		// copyDefaults writes only the default keys the file lacks, so edited group values survive
		// each enable.
		groups.options().copyDefaults(true);
		try {
			groups.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	void setPrefix(Player p, String tag){
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		Team team = board.getTeam(p.getName());
		if(team == null){
			team = board.registerNewTeam(p.getName());
		}
		team.setPrefix(tag);
		team.addPlayer(p);
		p.setScoreboard(board);
	}
	
	void setSuffix(Player p, String tag){
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		Team team = board.getTeam(p.getName());
		if(team == null){
			team = board.registerNewTeam(p.getName());
		}
		team.setSuffix(tag);
		team.addPlayer(p);
		p.setScoreboard(board);
	}
}
