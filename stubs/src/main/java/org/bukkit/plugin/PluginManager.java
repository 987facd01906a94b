// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Hands each event to every registered @EventHandler method whose parameter fits it. */
public class PluginManager {
	
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method m : listener.getClass().getMethods()){
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1){
				handlers.add(new Object[]{listener, m});
			}
		}
	}
	
	public void callEvent(Object event){
		for(Object[] h : handlers){
			Method m = (Method)h[1];
			if(m.getParameterTypes()[0].isInstance(event)){
				try {
					m.invoke(h[0], event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
