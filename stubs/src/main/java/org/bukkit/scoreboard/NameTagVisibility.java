// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.scoreboard;

public enum NameTagVisibility {
	ALWAYS, NEVER
}
