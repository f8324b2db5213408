/*
 * Runs the plug-in through the stub server and checks what it prints, saves and sets. Every test
 * calls Server.load to build a fresh server and enable the plug-in, then feeds text commands to
 * Server.handle and compares the console output captured in out. config.yml is deleted first, so
 * each test starts from the plug-in's defaults.
 */
package net.Mivebex.Wartungsarbeiten;

import static org.junit.Assert.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;

import org.bukkit.*;
import org.junit.*;

import com.sun.net.httpserver.HttpServer;

public class MainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		new File("plugins/Wartungsarbeiten/config.yml").delete();
		// Auto-flush puts each println into the buffer at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	private String run(String... lines) throws Exception {
		// Reset so the result holds only what these lines printed; the updater test reads out
		// directly and so also sees the output of Server.load.
		out.reset();
		for (String line : lines) Server.handle(line);
		return out.toString("UTF-8");
	}

	private static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}

	@Test
	public void enableWritesDefaultsAndKeepsMaintenance() throws Exception {
		assertFalse(((main) Server.load()).wartung);
		assertTrue(read("plugins/Wartungsarbeiten/config.yml").contains("Kick: '&cDer Server befindet dich in Wartungen!'"));
		run("wartungen on");
		// A new load reads the saved config.yml, so maintenance survives a restart.
		assertTrue(((main) Server.load()).wartung);
	}

	@Test
	public void updaterComparesVersionWithPluginYml() throws Exception {
		String[] version = { "1.0" };
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every path with version[0], which the test changes later.
		web.createContext("/", x -> {
			x.sendResponseHeaders(200, version[0].length());
			x.getResponseBody().write(version[0].getBytes());
			x.close();
		});
		web.start();
		// Plain http requests that use java.net's default proxy settings now reach this server,
		// whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + web.getAddress().getPort());
		Server.load();
		assertTrue(out.toString("UTF-8").contains("neuset Version! (1.0)"));
		assertTrue(read("plugins/Devname.example/Wartungsarbeiten.yml").startsWith("# Devname.example - Plugin Updater"));
		version[0] = "2.0";
		Server.load();
		run("op Olaf", "login Olaf", "login Bob");
		// Leaves background tasks a second to print before the web server stops.
		Thread.sleep(1000);
		web.stop(0);
		assertTrue(out.toString("UTF-8").matches("(?s).*\\[Olaf\\] [^\\n]*Neue Version: §a2.0.*") && !out.toString("UTF-8").contains("[Bob] §7[§bDev"));
	}

	@Test
	public void toggleNeedsPermissionAndIsSaved() throws Exception {
		main plugin = (main) Server.load();
		// Bob is no op, so the stub denies the permission; the usage line follows because
		// onCommand returned false.
		assertTrue(run("login Bob", "as Bob wartungen on").endsWith("§cDu hast dafür keine Rechte!\n[Bob] /wartungen <on|off>\n"));
		assertFalse(plugin.wartung);
		assertEquals("§7[§cWartungen§7] §7Der Wartungsmodus wurde §aaktiviert§7!\n", run("wartungen on"));
		assertTrue(plugin.wartung && read("plugins/Wartungsarbeiten/config.yml").contains("enable: true"));
	}

	@Test
	public void whitelistCommandsTakeEachNameFromPlayersOnly() throws Exception {
		Server.load();
		assertEquals("Dieser Befehl ist nur für Spieler!\n", run("wartungadd Zed"));
		run("op Olaf", "login Olaf", "as Olaf wartungadd Dora Eve");
		// The stub keeps the whitelist sorted, hence this order.
		assertEquals("[Dora, Eve]", Bukkit.getServer().whitelist.toString());
		run("as Olaf wartungremove Dora Eve");
		assertTrue(Bukkit.getWhitelistedPlayers().isEmpty());
	}

	@Test
	public void loginInMaintenanceLetsWhitelistedAndOpsIn() throws Exception {
		Server.load();
		run("wartungen on", "whitelist add Wim", "op Olaf");
		assertEquals("Bob gekickt: §cDer Server befindet dich in Wartungen!\n", run("login Bob"));
		// Wim was whitelisted with a capital letter, so this also checks that a lowercase login
		// matches.
		assertTrue(run("login wim", "login Olaf").matches("(?s)wim ist online.*Olaf ist online.*"));
		run("wartungen off");
		assertTrue(run("login Bob").startsWith("Bob ist online"));
	}

	@Test
	public void pingShowsMaintenanceMotd() throws Exception {
		Server.load();
		assertEquals("A Minecraft Server 0/20\n", run("ping"));
		run("wartungen on");
		assertEquals("§6Beispiel§7.§6example §7» §cWartungsarbeiten 0/-1\n", run("ping"));
	}

	@Test
	public void joinMessageFollowsConfig() throws Exception {
		main plugin = (main) Server.load();
		assertTrue(run("login Alice").contains("[Alice] §7[§cWartungen§7] §7Wir nutzen"));
		// Set only in memory; the next join already follows it, since getConfig returns the same
		// object.
		plugin.getConfig().set("JoinMessage", false);
		assertEquals("Bob ist online\n", run("login Bob"));
	}
}
