// Stand-in for the Bukkit API (no registry serves it): only what ColorMyName calls.
package org.bukkit;

public final class ChatColor {
	
	/** altChar followed by a colour or format code becomes § and the code in lower case. */
	public static String translateAlternateColorCodes(char altChar, String text){
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++){
			if(c[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i + 1]) >= 0){
				c[i] = '\u00a7';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
