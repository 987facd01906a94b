// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.event;

public interface Listener {
}
