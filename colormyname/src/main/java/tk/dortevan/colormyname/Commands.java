/*
 * Handles /colormyname by the number of arguments: two set the sender's own prefix or suffix,
 * three set another online player's, four with "group" edit a group's tag in groups.yml, and one
 * with "removeall" unregisters every team on the main scoreboard. Personal tags go through the
 * plugin's setPrefix and setSuffix and show at once. Group edits are only written to the file and
 * take effect when the join listener next reads it. Other shapes mostly show the help text.
 */
package tk.dortevan.colormyname;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class Commands implements CommandExecutor{

	/**
	 * Kept for its setPrefix and setSuffix, which hold each player's tags on their scoreboard
	 * team.
	 */
	private main plugin;
	 
	public Commands(main p){
	this.plugin = p;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(cmd.getName().equalsIgnoreCase("colormyname")){
			if(args.length == 2){
				if(args[0].equalsIgnoreCase("prefix")){
					if(sender instanceof Player){
						Player p = (Player)sender;
						// Setting your own tag requires colormyname.use; a sender without it is
						// told so and nothing changes.
						if(p.hasPermission("colormyname.use")){
							// Color codes written with '&', such as "&cRed", are turned into
							// section-sign codes before the tag is stored.
							String tag = ChatColor.translateAlternateColorCodes('&', args[1]);
			        		
							// Length is taken from the raw argument, codes included, and only more
							// than 16 is rejected: "&cRed" counts 5, and a 16-character tag
							// passes.
							int taglength = args[1].length();
							if(taglength >= 16 && taglength != 16){
								p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your prefix can not be longer than 16 characters!");
								return true;
							}
							// Both calls make sure the sender's team exists and holds the sender
							// before the new prefix is set; the suffix already on the team is left
							// as it is.
							plugin.setPrefix(p, "");
							plugin.setPrefix(p, tag);
							// The suffix is read back from the team that setPrefix just attached,
							// so the message shows prefix, name and current suffix together.
							p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your new name is: "+tag+p.getName()+p.getScoreboard().getTeam(p.getName()).getSuffix());
							return true;
						}else {
							p.sendMessage("§4Sorry! You don't have enough permission!");
							return true;
						}
					}else {
						// Only a Player sender has a team to tag, so any other sender is refused
						// here.
						sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7You must be a player to execute this command!");
						return true;
					}
				}else {
					if(args[0].equalsIgnoreCase("suffix")){
						if(sender instanceof Player){
							Player p = (Player)sender;
							if(p.hasPermission("colormyname.use")){
								// Same steps as the prefix case, with the checks and messages for
								// a suffix.
								String tag = ChatColor.translateAlternateColorCodes('&', args[1]);
				        		
								int taglength = args[1].length();
								if(taglength >= 16 && taglength != 16){
									p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your suffix can not be longer than 16 characters!");
									return true;
								}
								plugin.setSuffix(p, "");
								plugin.setSuffix(p, tag);
								// Reads the current prefix from the player's team, so the message
								// shows the full name with both tags.
								p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your new name is: "+p.getScoreboard().getTeam(p.getName()).getPrefix()+p.getName()+tag);
								return true;
							}else {
								p.sendMessage("§4Sorry! You don't have enough permission!");
								return true;
							}
						}else {
							sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7You must be a player to execute this command!");
							return true;
						}
					}
				}
			}else {
				if(args.length == 3){
					if(args[0].equalsIgnoreCase("prefix")){
						if(sender instanceof Player){
							Player p = (Player)sender;
							// Changing someone else's tag needs colormyname.others rather than
							// colormyname.use; only the sender's permission is checked, not the
							// target's.
							if(p.hasPermission("colormyname.others")){
								// Only online players can be found; an offline name gets a message
								// and no change.
								Player player = Bukkit.getPlayer(args[1]);
				        		if(player == null){
				        			p.sendMessage("§e>§6> §bColorMyName §6<§e< §7This Player is not online!");
				        			return true;
				        		}
				        		String tag = ChatColor.translateAlternateColorCodes('&', args[2]);
				        		
				        		int taglength = args[2].length();
								if(taglength >= 16 && taglength != 16){
									p.sendMessage("§e>§6> §bColorMyName §6<§e< §7A prefix can not be longer than 16 characters!");
									return true;
								}
								plugin.setPrefix(player, "");
								plugin.setPrefix(player, tag);
								// The target, not the sender, receives both messages; the sender
								// gets no confirmation.
								player.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your name was changed!");
								player.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your new name is: "+tag+player.getName()+player.getScoreboard().getTeam(player.getName()).getSuffix());
								return true;
							}else {
								p.sendMessage("§4Sorry! You don't have enough permission!");
								return true;
							}
						}else {
							sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7You must be a player to execute this command!");
							return true;
						}
					}else {
						if(args[0].equalsIgnoreCase("suffix")){
							if(sender instanceof Player){
								Player p = (Player)sender;
								if(p.hasPermission("colormyname.others")){
									Player player = Bukkit.getPlayer(args[1]);
					        		if(player == null){
					        			p.sendMessage("§e>§6> §bColorMyName §6<§e< §7This Player is not online!");
					        			return true;
					        		}
					        		// Same flow as the other-player prefix case, changing only the
					        		// target's suffix.
					        		String tag = ChatColor.translateAlternateColorCodes('&', args[2]);
					        		
					        		int taglength = args[2].length();
									if(taglength >= 16 && taglength != 16){
										p.sendMessage("§e>§6> §bColorMyName §6<§e< §7A suffix can not be longer than 16 characters!");
										return true;
									}
									plugin.setSuffix(player, "");
									plugin.setSuffix(player, tag);
									player.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your name was changed!");
									player.sendMessage("§e>§6> §bColorMyName §6<§e< §7Your new name is: "+player.getScoreboard().getTeam(player.getName()).getPrefix()+player.getName()+tag);
									return true;
								}else {
									p.sendMessage("§4Sorry! You don't have enough permission!");
									return true;
								}
							}else {
								sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7You must be a player to execute this command!");
								return true;
							}
						}
					}
				}else {
					if(args.length == 4){
						if(args[0].equalsIgnoreCase("prefix")){
							// Four arguments only edit a group when the second word is "group";
							// anything else shows the help text.
							if(args[1].equalsIgnoreCase("group")){
								if(sender instanceof Player){
									Player p = (Player)sender;
									// Group edits by a player require colormyname.groups.
									if(p.hasPermission("colormyname.groups")){
										// The group key is args[2] as written, so it must match a
										// number used in groups.yml, such as "2"; getString on
										// that key returning null means the group does not exist.
										File file = new File("plugins//ColorMyName//groups.yml");
								        YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
								        if(groups.getString(args[2]) != null){
								        	// The raw text with '&' codes is stored; translation
								        	// and the 16-character check happen at join time,
								        	// where an over-long group prefix is only logged as a
								        	// warning.
								        	groups.set(args[2]+".prefix", args[3]);
								        	try {
												groups.save(file);
											} catch (IOException e) {
												e.printStackTrace();
											}
								        	p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Prefix of the group "+args[2]+" successfully set.");
									        return true;
								        }else {
								        	p.sendMessage("§e>§6> §bColorMyName §6<§e< §7That group don't exist!");
											return true;
								        }
									}else {
										p.sendMessage("§4Sorry! You don't have enough permission!");
										return true;
									}
								}else {
									// Senders that are not players, such as the console, edit
									// groups here without any permission check.
									File file = new File("plugins//ColorMyName//groups.yml");
							        YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
							        if(groups.getString(args[2]) != null){
							        	groups.set(args[2]+".prefix", args[3]);
							        	try {
											groups.save(file);
										} catch (IOException e) {
											e.printStackTrace();
										}
							        	sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7Prefix of the group "+args[2]+" successfully set.");
								        return true;
							        }else {
							        	sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7That group don't exist!");
										return true;
							        }
								}
							}else {
								if(sender instanceof Player){
									Player p = (Player)sender;
									HelpPlayer(p);
									return true;
								}else {
									HelpSender(sender);
									return true;
								}
							}
						}else {
							if(args[0].equalsIgnoreCase("suffix")){
								if(args[1].equalsIgnoreCase("group")){
									if(sender instanceof Player){
										Player p = (Player)sender;
										if(p.hasPermission("colormyname.groups")){
											// Mirrors the prefix group edit but writes the suffix
											// key.
											File file = new File("plugins//ColorMyName//groups.yml");
									        YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
									        if(groups.getString(args[2]) != null){
									        	groups.set(args[2]+".suffix", args[3]);
									        	try {
													groups.save(file);
												} catch (IOException e) {
													e.printStackTrace();
												}
									        	p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Suffix of the group "+args[2]+" successfully set.");
										        return true;
									        }else {
									        	p.sendMessage("§e>§6> §bColorMyName §6<§e< §7That group don't exist!");
												return true;
									        }
										}else {
											p.sendMessage("§4Sorry! You don't have enough permission!");
											return true;
										}
									}else {
										// Non-player path for suffix group edits, again with no
										// permission check.
										File file = new File("plugins//ColorMyName//groups.yml");
								        YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
								        if(groups.getString(args[2]) != null){
								        	groups.set(args[2]+".suffix", args[3]);
								        	try {
												groups.save(file);
											} catch (IOException e) {
												e.printStackTrace();
											}
								        	sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7Suffix of the group "+args[2]+" successfully set.");
									        return true;
								        }else {
								        	sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7That group don't exist!");
											return true;
								        }
									}
								}else {
									if(sender instanceof Player){
										Player p = (Player)sender;
										HelpPlayer(p);
										return true;
									}else {
										HelpSender(sender);
										return true;
									}
								}
							}else {
								if(sender instanceof Player){
									Player p = (Player)sender;
									HelpPlayer(p);
									return true;
								}else {
									HelpSender(sender);
									return true;
								}
							}
						}
					}else {
						if(args.length == 1){
							// The word is matched ignoring case, like every other subcommand.
							if(args[0].equalsIgnoreCase("removeall")){
								if(sender instanceof Player){
									Player p = (Player)sender;
									if(p.hasPermission("colormyname.remove")){
										// Unregisters every team on the main scoreboard, including
										// teams this plugin did not create, so all tags are
										// dropped until setPrefix or setSuffix registers a
										// player's team again.
										for(Team t : Bukkit.getScoreboardManager().getMainScoreboard().getTeams()){
											t.unregister();
										}
										p.sendMessage("§e>§6> §bColorMyName §6<§e< §7Successfully removed all tags.");
										return true;
									}else {
										p.sendMessage("§4Sorry! You don't have enough permission!");
										return true;
									}
								}else {
									// A non-player sender can remove all tags without a permission
									// check.
									for(Team t : Bukkit.getScoreboardManager().getMainScoreboard().getTeams()){
										t.unregister();
									}
									sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7Successfully removed all tags.");
									return true;
								}
							}else {
								if(sender instanceof Player){
									Player p = (Player)sender;
									HelpPlayer(p);
									return true;
								}else {
									HelpSender(sender);
									return true;
								}
							}
						}else {
							// Argument counts other than one to four, including none, end in the
							// help text.
							if(sender instanceof Player){
								Player p = (Player)sender;
								HelpPlayer(p);
								return true;
							}else {
								HelpSender(sender);
								return true;
							}
						}
					}
				}
			}
		}
		// Reached only for a different command name or for two or three arguments whose first word
		// is neither prefix nor suffix; Bukkit then shows the command's usage.
		return false;
	}
	
	/**
	 * Help listing for players; HelpSender sends the same lines to any sender.
	 */
	public void HelpPlayer(Player p){
		p.sendMessage("§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-");
		p.sendMessage("§e>§6> §bColorMyName §6<§e< §7You can use:");
		p.sendMessage("§7/colormyname prefix <prefix>");
		p.sendMessage("§7/colormyname suffix <suffix>");
		p.sendMessage("§7/colormyname prefix <Player> <prefix>");
		p.sendMessage("§7/colormyname suffix <Player> <suffix>");
		p.sendMessage("§7/colormyname prefix group <group> <prefix>");
		p.sendMessage("§7/colormyname suffix group <group> <suffix>");
		p.sendMessage("§7/colormyname removeall");
		p.sendMessage("§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-");
	}
	
	public void HelpSender(CommandSender sender){
		sender.sendMessage("§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-");
		sender.sendMessage("§e>§6> §bColorMyName §6<§e< §7You can use:");
		sender.sendMessage("§7/colormyname prefix <prefix>");
		sender.sendMessage("§7/colormyname suffix <suffix>");
		sender.sendMessage("§7/colormyname prefix <Player> <prefix>");
		sender.sendMessage("§7/colormyname suffix <Player> <suffix>");
		sender.sendMessage("§7/colormyname prefix group <group> <prefix>");
		sender.sendMessage("§7/colormyname suffix group <group> <suffix>");
		sender.sendMessage("§7/colormyname removeall");
		sender.sendMessage("§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6§5-§6-§5-§6-§5-§6-§5-§6-§5-§6-§5-");
	}
	
}
