// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent {

	public enum Result { KICK_OTHER }

	private final String name;
	private String kickMessage;

	public AsyncPlayerPreLoginEvent(String name) { this.name = name; }

	public String getName() { return name; }

	public String getKickMessage() { return kickMessage; }

	/**
	 * Ignores result; Bukkit records it too.
	 */
	public void disallow(Result result, String message) { kickMessage = message; }
}
