/*
 * Plugin entry point: enabling it registers the join listener and the colormyname command handler,
 * then makes sure groups.yml holds default groups 1 to 3. It also keeps one main-scoreboard team
 * per player, named after the player, whose prefix and suffix carry that player's tags.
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

	@Override
	public void onEnable() {
		new JoinListener(this);
		getCommand("colormyname").setExecutor(new Commands(this));
		createGroups();
	}
	
	private void createGroups(){
		File file = new File("plugins//ColorMyName//groups.yml");
        if(!file.exists()){
        	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
        groups.addDefault("1.permission", "colormyname.member");
        groups.addDefault("1.prefix", "&aMember&7>>&e");
        groups.addDefault("1.suffix", "&7<<");
        groups.addDefault("2.permission", "colormyname.mod");
        groups.addDefault("2.prefix", "&2Mod&7>>&e");
        groups.addDefault("2.suffix", "&7<<");
        groups.addDefault("3.permission", "colormyname.admin");
        groups.addDefault("3.prefix", "&4Admin&7>>&e");
        groups.addDefault("3.suffix", "&7<<");
        
        // With copyDefaults on, save writes only the default keys that are missing, so values
        // already in the file, such as an edited prefix, are kept.
        groups.options().copyDefaults(true);
        try {
			groups.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up or registers the team named after the player, so repeated calls reuse it; setSuffix
	 * does the same and changes only the suffix, leaving the other tag on the shared team.
	 */
	void setPrefix(Player p, String tag)
    {
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam(p.getName());

        if (team == null)
        {
            team = board.registerNewTeam(p.getName());
        }

        team.setPrefix(tag);

        team.addPlayer(p);
        p.setScoreboard(board);
    }
	
	void setSuffix(Player p, String tag)
    {
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam(p.getName());

        if (team == null)
        {
            team = board.registerNewTeam(p.getName());
        }

        team.setSuffix(tag);

        team.addPlayer(p);
        p.setScoreboard(board);
    }

}
