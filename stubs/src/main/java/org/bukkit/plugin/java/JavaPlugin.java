// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** A plug-in's main class: the server creates it from plugin.yml and calls onEnable. */
public abstract class JavaPlugin {
	
	public Server getServer(){
		return Bukkit.getServer();
	}
	
	public PluginCommand getCommand(String name){
		return getServer().getPluginCommand(name);
	}
	
	public void onEnable(){
	}
}
