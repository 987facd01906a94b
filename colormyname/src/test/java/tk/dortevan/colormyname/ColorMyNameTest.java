/*
 * Runs the plug-in end to end through the ConsoleServer and checks what it leaves behind. Before
 * each test the saved groups.yml is deleted and a new server is started. The test then feeds it
 * console lines for joins, quits, effects and commands, and ticks the scheduler by hand.
 * Afterwards it checks the players' teams on the main scoreboard, the saved groups.yml or the
 * captured console text. Team lookups go through Bukkit's static server, which each restart
 * replaces.
 */
package tk.dortevan.colormyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Team;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ConsoleServer;

/**
 * Each job as a user runs it: the stand-in server loads the plug-in from its built classes and
 * plugin.yml, takes console lines and is ticked by hand. The working folder is target/.
 */
public class ColorMyNameTest {
	
	/**
	 * Deleted before every test, so each test begins with the default groups that a first start is
	 * expected to write.
	 */
	private final File file = new File("plugins/ColorMyName/groups.yml");
	/**
	 * The real standard output, kept so stop() can put it back after each test.
	 */
	private final PrintStream console = System.out;
	/**
	 * Collects all printed text, both player messages (which Player starts with [name]) and
	 * console replies; said() empties it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ConsoleServer server;
	
	@Before
	public void start() throws Exception{
		file.delete();
		// Autoflushing and UTF-8 to match the decoding in said(), so the § colour marks come back
		// intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		restart();
	}
	
	@After
	public void stop(){
		System.setOut(console);
	}
	
	private void restart() throws Exception{
		// The constructor makes this Bukkit's static server, so team() and everything that goes
		// through Bukkit reach it and not the previous one.
		server = new ConsoleServer();
		// The compiled classes folder, where loadPlugin finds plugin.yml and the main class.
		server.loadPlugin(new File("classes"));
	}
	
	/** Carries out the lines, then lets the server tick long enough for a join's group walk. */
	private void run(String... lines){
		for(String line : lines){
			server.dispatch(line);
			// Five ticks after every line; a test that calls dispatch directly can queue several
			// joins before any tick.
			ticks(5);
		}
	}
	
	private void ticks(int n){
		for(int i = 0; i < n; i++){
			server.tick();
		}
	}
	
	/** What the server printed since the last call. */
	private String said() throws Exception{
		String text = out.toString("UTF-8");
		// Reset after reading, so each check sees only the output of lines run since the last
		// call.
		out.reset();
		return text;
	}
	
	private Team team(String player){
		// Teams are looked up by the player's own name; tests call getPrefix on the result
		// directly, so every joined player is expected to have a team, even without a group.
		return Bukkit.getScoreboardManager().getMainScoreboard().getTeam(player);
	}
	
	private void editGroup(String path, String value) throws Exception{
		// A missing file loads empty; with this YamlConfiguration a null value is saved as a null
		// entry instead of removing the key.
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
		groups.set(path, value);
		groups.save(file);
	}
	
	@Test
	public void firstStartWritesDefaultGroupsAndLaterStartsKeepEdits() throws Exception{
		// Read as left by the start in the setup, which ran after the file was deleted.
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
		assertEquals("colormyname.member", groups.getString("1.permission"));
		assertEquals("&2Mod&7>>&e", groups.getString("2.prefix"));
		assertEquals("&4Admin&7>>&e", groups.getString("3.prefix"));
		assertEquals("&7<<", groups.getString("3.suffix"));
		editGroup("1.prefix", "&bEdited");
		// The suffix stays in the file as a null entry; after the restart the default &7<< is
		// expected back, while the edited prefix is kept.
		editGroup("3.suffix", null);
		restart();
		groups = YamlConfiguration.loadConfiguration(file);
		assertEquals("&bEdited", groups.getString("1.prefix"));
		assertEquals("&7<<", groups.getString("3.suffix"));
	}
	
	@Test
	public void joinGivesTheLowestGroupWhosePermissionThePlayerHolds(){
		// Bob holds both permissions and is expected in group 1 (Member) rather than group 2
		// (Mod); Carl holds none and still gets a team with empty tags.
		run("join Alice colormyname.mod", "join Bob colormyname.mod colormyname.member", "join Carl");
		assertEquals("\u00a72Mod\u00a77>>\u00a7e", team("Alice").getPrefix());
		assertEquals("\u00a77<<", team("Alice").getSuffix());
		assertEquals("\u00a7aMember\u00a77>>\u00a7e", team("Bob").getPrefix());
		assertEquals("", team("Carl").getPrefix());
		assertEquals("", team("Carl").getSuffix());
	}
	
	@Test
	public void joinsBeforeAnyTickEachGetTheirOwnGroupAndKeepALaterPrefix(){
		// All three joins come before any tick; once five ticks pass, each player must still hold
		// its own group's tags.
		server.dispatch("join Alice colormyname.member colormyname.use");
		server.dispatch("join Bob colormyname.mod");
		server.dispatch("join Dan");
		ticks(5);
		assertEquals("\u00a7aMember\u00a77>>\u00a7e", team("Alice").getPrefix());
		assertEquals("\u00a72Mod\u00a77>>\u00a7e", team("Bob").getPrefix());
		assertEquals("\u00a77<<", team("Bob").getSuffix());
		assertEquals("", team("Dan").getPrefix());
		// The five ticks after this line check that the prefix she set is not replaced by her
		// group's.
		run("as Alice colormyname prefix &bHi");
		assertEquals("\u00a7bHi", team("Alice").getPrefix());
	}
	
	@Test
	public void tooLongGroupTagIsSkippedWithAWarning() throws Exception{
		// Turning &a into §a keeps the length, so the prefix is 16 characters and is applied,
		// while the suffix is 17 and is expected to be dropped with a warning.
		editGroup("1.prefix", "&a12345678901234");
		editGroup("1.suffix", "&a123456789012345");
		run("join Alice colormyname.member");
		assertEquals("\u00a7a12345678901234", team("Alice").getPrefix());
		assertEquals("", team("Alice").getSuffix());
		assertTrue(said().contains("The suffix of the group 1 is to long!"));
	}
	
	@Test
	public void quitClearsTheTagsAndKeepsTheTeam(){
		run("join Alice colormyname.member", "quit Alice");
		assertEquals("", team("Alice").getPrefix());
		assertEquals("", team("Alice").getSuffix());
	}
	
	@Test
	public void playerSetsOwnPrefixAndSuffix() throws Exception{
		// &b12345678901234 is 16 characters, the longest own prefix accepted; the confirmation
		// shows the new prefix, the name and the §7<< suffix Alice kept from joining.
		run("join Alice colormyname.use colormyname.member", "as Alice colormyname prefix &b12345678901234");
		assertEquals("\u00a7b12345678901234", team("Alice").getPrefix());
		assertTrue(said().contains("[Alice] \u00a7e>\u00a76> \u00a7bColorMyName \u00a76<\u00a7e< \u00a77Your new name is: \u00a7b12345678901234Alice\u00a77<<"));
		run("as Alice colormyname suffix &cEnd");
		assertEquals("\u00a7cEnd", team("Alice").getSuffix());
		assertTrue(said().contains("Your new name is: \u00a7b12345678901234Alice\u00a7cEnd"));
	}
	
	@Test
	public void ownTagIsRefusedWhenTooLongWithoutPermissionOrFromTheConsole() throws Exception{
		// Three refusals: Alice's 17-character prefix, Bob lacking colormyname.use, and the
		// console, whose reply has no [name] in front because the console sender prints bare.
		run("join Alice colormyname.use", "as Alice colormyname prefix &b123456789012345", "join Bob", "as Bob colormyname suffix x", "colormyname prefix x");
		assertEquals("", team("Alice").getPrefix());
		assertEquals("", team("Bob").getSuffix());
		String said = said();
		assertTrue(said.contains("[Alice] \u00a7e>\u00a76> \u00a7bColorMyName \u00a76<\u00a7e< \u00a77Your prefix can not be longer than 16 characters!"));
		assertTrue(said.contains("[Bob] \u00a74Sorry! You don't have enough permission!"));
		assertTrue(said.contains("\u00a77You must be a player to execute this command!"));
	}
	
	@Test
	public void playerSetsAnotherPlayersTags() throws Exception{
		// bob in lower case is expected to reach Bob, and naming a player who is not online only
		// sends Alice an answer.
		run("join Alice colormyname.others", "join Bob", "as Alice colormyname prefix bob &dB", "as Alice colormyname suffix Bob &e!", "as Alice colormyname prefix Nobody &dB");
		assertEquals("\u00a7dB", team("Bob").getPrefix());
		assertEquals("\u00a7e!", team("Bob").getSuffix());
		String said = said();
		assertTrue(said.contains("[Bob] \u00a7e>\u00a76> \u00a7bColorMyName \u00a76<\u00a7e< \u00a77Your new name is: \u00a7dBBob\u00a7e!"));
		assertTrue(said.contains("[Alice] \u00a7e>\u00a76> \u00a7bColorMyName \u00a76<\u00a7e< \u00a77This Player is not online!"));
	}
	
	@Test
	public void groupTagsAreSavedForTheNextJoin() throws Exception{
		// Group edits from the console and from a player with colormyname.groups both reach
		// groups.yml; group 7 does not exist, so nothing is written under 7.
		run("colormyname prefix group 2 &5Moddy", "join Alice colormyname.groups", "as Alice colormyname suffix group 2 &5<", "colormyname suffix group 7 x");
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
		assertEquals("&5Moddy", groups.getString("2.prefix"));
		assertEquals("&5<", groups.getString("2.suffix"));
		assertNull(groups.getString("7"));
		assertTrue(said().contains("\u00a77That group don't exist!"));
		// A later join picks up the saved group 2 tags.
		run("join Bob colormyname.mod");
		assertEquals("\u00a75Moddy", team("Bob").getPrefix());
		assertEquals("\u00a75<", team("Bob").getSuffix());
	}
	
	@Test
	public void removeAllUnregistersEveryTeam() throws Exception{
		// After removeall no team is left, so list finds no team for either player and prints the
		// bare names.
		run("join Alice colormyname.member", "join Bob colormyname.remove", "as Bob colormyname removeall", "list");
		assertTrue(Bukkit.getScoreboardManager().getMainScoreboard().getTeams().isEmpty());
		assertTrue(said().contains("Successfully removed all tags.\nAlice\nBob\n"));
	}
	
	@Test
	public void otherFormsGetTheHelpOrTheUsage() throws Exception{
		// With no arguments the help is sent; for an unknown subcommand the reply is expected to
		// start with the usage, which PluginCommand sends when the executor returns false.
		run("colormyname");
		assertTrue(said().contains("\u00a77/colormyname prefix group <group> <prefix>"));
		run("colormyname color red");
		assertTrue(said().startsWith("/colormyname [prefix|suffix]"));
	}
	
	@Test
	public void nameTagIsHiddenWhileInvisible() throws Exception{
		// The effect lasts 2 × 20 = 40 ticks: 5 pass in this run and 15 more before the NEVER
		// check (20 left), then 5 after list (15 left), and of the last 40 ticks, 15 end the
		// effect and 25 remain for the tag to return.
		run("join Alice colormyname.member", "move Alice", "effect Alice invisibility 2");
		ticks(15);
		assertEquals(NameTagVisibility.NEVER, team("Alice").getNameTagVisibility());
		run("list");
		assertTrue(said().contains("Alice\u00a77<< (name tag hidden)"));
		ticks(40);
		assertEquals(NameTagVisibility.ALWAYS, team("Alice").getNameTagVisibility());
	}
}
