// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** Console and ops hold every permission. */
public class CommandSender {

	private final String name;

	public CommandSender(String name) { this.name = name; }

	public String getName() { return name; }

	public boolean isOp() { return Bukkit.getServer().ops.contains(name); }

	public boolean hasPermission(String permission) { return isOp(); }

	public void sendMessage(String message) { System.out.println(message); }
}
