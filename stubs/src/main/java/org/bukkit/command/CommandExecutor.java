// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.command;

public interface CommandExecutor {
	
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
