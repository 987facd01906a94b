// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.command;

/** A command from plugin.yml. When its executor returns false, the sender gets the usage. */
public class PluginCommand extends Command {
	
	private final String usage;
	private CommandExecutor executor;
	
	public PluginCommand(String name, String usage){
		super(name);
		this.usage = usage;
	}
	
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
	
	public void execute(CommandSender sender, String label, String[] args){
		if(executor != null && !executor.onCommand(sender, this, label, args) && usage != null){
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
