// Stand-in for a Minecraft server (none can be had here): it loads the plug-ins in plugins/ as
// Bukkit does, ticks 20 times a second and takes its players' actions from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboards = new ScoreboardManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
	private final CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			System.out.println(message);
		}
	};
	private boolean running = true;
	
	public ConsoleServer(){
		Bukkit.setServer(this);
	}
	
	public static void main(String[] args) throws Exception{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
		final ConsoleServer server = new ConsoleServer();
		File[] jars = new File("plugins").listFiles();
		for(File jar : jars == null ? new File[0] : jars){
			if(jar.getName().endsWith(".jar")){
				server.loadPlugin(jar);
			}
		}
		Thread reader = new Thread(){
			public void run(){
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for(String line = in.readLine(); line != null; line = in.readLine()){
						server.lines.add(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				server.lines.add("stop");
			}
		};
		reader.setDaemon(true);
		reader.start();
		System.out.println("Server started; type stop to end it.");
		while(server.running){
			server.tick();
			Thread.sleep(50);
		}
	}
	
	/** Reads plugin.yml from the jar or folder, creates its main class, gives it its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugin(File jar) throws Exception{
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = (Map<String, Object>)new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>)description.get("commands");
		if(declared != null){
			for(Map.Entry<String, Map<String, Object>> c : declared.entrySet()){
				Object usage = c.getValue() == null ? null : c.getValue().get("usage");
				commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), usage == null ? null : usage.toString()));
			}
		}
		JavaPlugin plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).newInstance();
		System.out.println("Enabling " + description.get("name") + " " + description.get("version"));
		// Only onEnable is called here, while Bukkit calls a plug-in's onLoad before enabling it.
		plugin.onEnable();
	}
	
	/** One tick: the queued console lines, the due tasks, then the potion effects count down. */
	public void tick(){
		for(String line = lines.poll(); line != null; line = lines.poll()){
			dispatch(line);
		}
		scheduler.tick();
		for(Player p : players.values()){
			p.tickEffects();
		}
	}
	
	public void dispatch(String line){
		String[] a = line.trim().split(" +");
		Player p = a.length > 1 ? getPlayer(a[1]) : null;
		if(p == null && a[0].matches("quit|move|effect|as")){
			System.out.println("That player is not online.");
			return;
		}
		try {
			if(a[0].equals("stop")){
				running = false;
			}
			else if(a[0].equals("join") && a.length > 1){
				p = new Player(a[1], Arrays.asList(a).subList(2, a.length));
				players.put(a[1].toLowerCase(), p);
				pluginManager.callEvent(new PlayerJoinEvent(p));
			}
			else if(a[0].equals("quit")){
				pluginManager.callEvent(new PlayerQuitEvent(p));
				players.remove(p.getName().toLowerCase());
			}
			else if(a[0].equals("move")){
				pluginManager.callEvent(new PlayerMoveEvent(p));
			}
			else if(a[0].equals("effect")){
				p.addPotionEffect(PotionEffectType.valueOf(a[2].toUpperCase()), Integer.parseInt(a[3]) * 20);
			}
			else if(a[0].equals("as")){
				command(p, Arrays.copyOfRange(a, 2, a.length));
			}
			else if(a[0].equals("list")){
				for(Player o : players.values()){
					Team t = scoreboards.getMainScoreboard().getPlayerTeam(o.getName());
					System.out.println(t == null ? o.getName() : t.getPrefix() + o.getName() + t.getSuffix()
							+ (t.getNameTagVisibility() == NameTagVisibility.NEVER ? " (name tag hidden)" : ""));
				}
			}
			else if(!a[0].isEmpty()){
				command(console, a);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	private void command(CommandSender sender, String[] line){
		PluginCommand c = line.length == 0 ? null : getPluginCommand(line[0]);
		if(c == null){
			sender.sendMessage("Unknown command. Known: join, quit, move, effect, as, list, stop and the plug-ins' commands.");
		}
		else{
			c.execute(sender, line[0], Arrays.copyOfRange(line, 1, line.length));
		}
	}
	
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	
	public BukkitScheduler getScheduler(){
		return scheduler;
	}
	
	public Collection<? extends Player> getOnlinePlayers(){
		return players.values();
	}
	
	public Player getPlayer(String name){
		// Only a whole name matches, unlike Bukkit's getPlayer, which also accepts the start of an
		// online player's name.
		return players.get(name.toLowerCase());
	}
	
	public ScoreboardManager getScoreboardManager(){
		return scoreboards;
	}
	
	public PluginCommand getPluginCommand(String name){
		return commands.get(name.toLowerCase());
	}
}
