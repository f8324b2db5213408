// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	static Server server;
	static final ConsoleCommandSender console = new ConsoleCommandSender();

	public static PluginManager getPluginManager() { return server.pluginManager; }

	public static Server getServer() { return server; }

	public static ConsoleCommandSender getConsoleSender() { return console; }

	public static Collection<Player> getOnlinePlayers() { return server.online.values(); }

	public static Set<OfflinePlayer> getWhitelistedPlayers() {
		return server.whitelist.stream().map(Player::new).collect(Collectors.toSet());
	}

	public static OfflinePlayer getOfflinePlayer(String name) { return new Player(name); }

	/**
	 * Only op, whitelist add/remove and this plug-in's own commands run here; Bukkit knows every
	 * registered and built-in command.
	 */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] w = line.trim().split(" +"), args = Arrays.copyOfRange(w, 1, w.length);
		if (w[0].equals("op") && args.length == 1) {
			server.ops.add(args[0]);
			sender.sendMessage("Ops: " + server.ops);
		} else if (w[0].equals("whitelist") && args.length == 2 && args[0].matches("add|remove")) {
			if (args[0].equals("add")) server.whitelist.add(args[1]); else server.whitelist.remove(args[1]);
			sender.sendMessage("Whitelist: " + server.whitelist);
		} else {
			PluginCommand command = server.plugin.getCommand(w[0].toLowerCase());
			if (command == null) {
				sender.sendMessage("Unbekannter Befehl: " + w[0]);
				return false;
			}
			command.execute(sender, w[0], args);
		}
		return true;
	}
}
