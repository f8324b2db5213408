// Stand-in for the Bukkit API.
// main(): the console that runs the plug-in.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	public final Set<String> whitelist = new TreeSet<>(String.CASE_INSENSITIVE_ORDER), ops = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, Player> online = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	JavaPlugin plugin;

	public BukkitScheduler getScheduler() { return scheduler; }

	public static JavaPlugin load() throws Exception {
		Bukkit.server = new Server();
		String main = new PluginDescriptionFile().yml.getString("main");
		// Only constructs and enables the plug-in; Bukkit loads it through its own class loader
		// and calls onLoad first.
		Bukkit.server.plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
		Bukkit.server.plugin.onEnable();
		return Bukkit.server.plugin;
	}

	public static void handle(String line) throws Exception {
		String[] w = line.trim().split(" +", 3);
		if (w[0].equals("ping")) {
			ServerListPingEvent e = new ServerListPingEvent("A Minecraft Server", 20);
			Bukkit.getPluginManager().callEvent(e);
			System.out.println(e.getMotd() + " " + Bukkit.getOnlinePlayers().size() + "/" + e.getMaxPlayers());
		} else if (w[0].equals("login")) {
			AsyncPlayerPreLoginEvent e = new AsyncPlayerPreLoginEvent(w[1]);
			Bukkit.getPluginManager().callEvent(e);
			if (e.getKickMessage() != null) {
				System.out.println(w[1] + " gekickt: " + e.getKickMessage());
				return;
			}
			Player p = new Player(w[1]);
			Bukkit.server.online.put(w[1], p);
			System.out.println(w[1] + " ist online");
			Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p));
		} else if (w[0].equals("as")) {
			Bukkit.dispatchCommand(Bukkit.server.online.get(w[1]), w[2]);
		} else {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
		}
	}

	public static void main(String[] args) throws Exception {
		load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			System.out.println("> " + line);
			try {
				handle(line);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
}
