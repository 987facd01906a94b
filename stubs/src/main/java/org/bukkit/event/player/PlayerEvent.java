// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	
	private final Player player;
	
	protected PlayerEvent(Player player){
		this.player = player;
	}
	
	public Player getPlayer(){
		return player;
	}
}
