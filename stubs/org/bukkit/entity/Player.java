// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {

	public Player(String name) { super(name); }

	/**
	 * Prints with a name prefix instead of messaging a client.
	 */
	@Override
	public void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }
}
