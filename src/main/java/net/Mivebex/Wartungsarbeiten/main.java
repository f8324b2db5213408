package net.Mivebex.Wartungsarbeiten;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	
	boolean wartung = false;
	
	public String ver;
	
	/**
	 * Read from plugin.yml when the plugin object is built.
	 */
	public String Version = this.getDescription().getVersion();
	
	@Override
	@SuppressWarnings("unused")
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		
		getConfig().addDefault("Prefix", "&7[&cWartungen&7]");
		// Read before defaults are written; a missing key means maintenance is off.
		wartung = (getConfig().get("Wartungen.enable") != null)?getConfig().getBoolean("Wartungen.enable"):false;
		getConfig().addDefault("Wartungen.MOTD", "&6Beispiel&7.&6example &7» &cWartungsarbeiten");
		getConfig().addDefault("Wartungen.Kick", "&cDer Server befindet dich in Wartungen!");
		getConfig().addDefault("Wartungen.on", "%prefix &7Der Wartungsmodus wurde &aaktiviert&7!");
		getConfig().addDefault("Wartungen.off", "%prefix &7Der Wartungsmodus wurde &cdeaktiviert&7!");
		getConfig().addDefault("Wartungen.noPerms", "%prefix &cDu hast dafür keine Rechte!");
		getConfig().addDefault("JoinMessage", true);
		
		// Copying defaults and saving writes any missing keys into config.yml and keeps existing
		// values.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		
		
		/* Befehle registrieren */
		
		this.getCommand("wartungadd").setExecutor(new CMD_WartungADD());
		this.getCommand("wartungremove").setExecutor(new CMD_WartungRemove());
		
		/* Befehle registrieren | ENDE */
		
		/**
		 * UPDATER
		 */
	
		File update = new File("plugins/Devname.example/"+this.getDescription().getName()+".yml");
		// Separate updater file; a missing file loads empty, gets updater.enable true and is saved
		// so the check can be switched off.
		FileConfiguration Mivebex_update = YamlConfiguration.loadConfiguration(update);
		
		Mivebex_update.addDefault("updater.enable", true);
		Mivebex_update.options().header("Devname.example - Plugin Updater - Plugin: "+getDescription().getName());
		Mivebex_update.options().copyDefaults(true);
		try {
			Mivebex_update.save(update);
		} catch (IOException e1) {
			e1.printStackTrace();
			
			String prefix = "§7[§bDevname§7.§bexample§7] §r";
			Bukkit.getConsoleSender().sendMessage(prefix+"§cEs ist ein Fehler aufgetreten! §4FEHLER: plugins/Devname.example/"+this.getDescription().getName()+".yml");
		}
		
		if(Mivebex_update.getBoolean("updater.enable")) {
			try {
				// Any failure is ignored; ver then stays null and no update notice is shown.
				checkVersion(new URL("http://Devname.example/Plugins/"+this.getDescription().getName()+"/Version.txt"));
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			}
			
		}
		
		// ver bleibt null, wenn die Versionsabfrage fehlgeschlagen ist
		if(Mivebex_update.getBoolean("updater.enable") == true && ver != null) {
			// The fetched text must match the plugin.yml version character for character; anything
			// else counts as a new version.
			if(ver.contentEquals(Version) == true) {
				
				Bukkit.getConsoleSender().sendMessage("");
				
				String prefix = "§7[§bDevname§7.§bexample§7] §r";
				Bukkit.getConsoleSender().sendMessage(prefix+"§aDu nutzt bereits die neuset Version! ("+ver+")");
				
				Bukkit.getConsoleSender().sendMessage("");
				
			}else{
				
				// Runs off the main thread; 1000 ticks is about 50 seconds at 20 ticks per second.
				// Console lines repeat once per player with update.see, so none are logged when no
				// such player is online.
				Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable() {
					@Override
					public void run()
					{
						for(Player all : Bukkit.getOnlinePlayers()) {
							if(all.hasPermission("update.see") == true) {
								String prefix = "§7[§bDevname§7.§bexample§7] §r";
								all.sendMessage("");
								all.sendMessage(prefix+"§cEs gibt eine neue Version!");
								all.sendMessage(prefix+"§ePlugin: §a"+getDescription().getName());
								all.sendMessage(prefix+"§eNeue Version: §a"+ver);
								all.sendMessage(prefix+"§eAuthor: §aDevname");
								all.sendMessage(prefix+"§eWebseite: §a"+getDescription().getWebsite());
								all.sendMessage(prefix+"§eDownload: §a"+getDescription().getWebsite()+"/Plugins/"+getDescription().getName()+"/Download.html");
								all.sendMessage("");
								
								
								Bukkit.getConsoleSender().sendMessage("");
								Bukkit.getConsoleSender().sendMessage(prefix+"§cEs gibt eine neue Version!");
								Bukkit.getConsoleSender().sendMessage(prefix+"§ePlugin: §a"+getDescription().getName());
								Bukkit.getConsoleSender().sendMessage(prefix+"§eNeue Version: §a"+ver);
								Bukkit.getConsoleSender().sendMessage(prefix+"§eAuthor: §aDevname");
								Bukkit.getConsoleSender().sendMessage(prefix+"§eWebseite: §a"+getDescription().getWebsite());
								Bukkit.getConsoleSender().sendMessage(prefix+"§eDownload: §a"+getDescription().getWebsite()+"/Plugins/"+getDescription().getName()+"/Download.html");
								Bukkit.getConsoleSender().sendMessage("");
								
								
								
							}
						}
					}
				}, 	
				11L, 	// erste Ausführung nach 11 Ticks
				1000L); 	// danach alle 1000 Ticks
				
			}
		}
		
		/**
		 * UPDATER
		 */
		
		
		
		
	}
	/**
	 * UPDATER
	 *
	 */
		
		public void checkVersion(URL url) throws IOException {
			BufferedReader reader = null;
			
			// The whole response body becomes the version string, read in 5000-character chunks.
			final StringBuilder builder = new StringBuilder(128000);
			try {
				
				reader = new BufferedReader(
						new InputStreamReader(url.openStream(), "UTF-8"));
				final char[] data = new char[5000];
				
				int count;
				while ((count = reader.read(data)) != -1) {
					builder.append(data, 0, count);
				}
				
				} finally {
					// Also handles a reader that is still null because openStream failed.
					IOUtils.closeQuietly(reader);
				}
	
				// Only reached after a complete read; on an exception ver keeps its old value.
				ver = builder.toString();
		}
	
	/**
	 * UPDATER
	 *
	 */

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onLogin(AsyncPlayerPreLoginEvent e) {
		if(wartung) {
			// Whitelisted names get in regardless of case.
			for(OfflinePlayer op : Bukkit.getWhitelistedPlayers()) {
				if(op.getName().equalsIgnoreCase(e.getName())) {
					return;
				}
			}

			// Operators are also let in; everyone else is refused before joining.
			if(!Bukkit.getOfflinePlayer(e.getName()).isOp()) {
				String wartungen = getConfig().getString("Wartungen.Kick");
				// The prefix is inserted before converting & to §, so its colour codes are
				// converted too.
				wartungen = wartungen.replace("%prefix", getConfig().getString("Prefix"));
				wartungen = wartungen.replace("&", "§");
				
				e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, wartungen);
			}
			
		}
	}
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		if(wartung) {
			e.setMaxPlayers(-1);
			String motd = getConfig().getString("Wartungen.MOTD");
			motd=motd.replace("%prefix", getConfig().getString("Prefix"));
			motd=motd.replace("&", "§");
			e.setMotd(motd);
		}
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("wartungen")) {
			if((!sender.hasPermission("wartungen.toggle"))&&(!sender.isOp())) {
				String noperms = getConfig().getString("Wartungen.noPerms");
				noperms=noperms.replace("%prefix", getConfig().getString("Prefix"));
				noperms=noperms.replace("&", "§");
				sender.sendMessage(noperms);
				// Returning false makes Bukkit also show the command's usage.
				return false;
			} else {
				// Any other single word leaves the mode unchanged but still saves it; other
				// argument counts return false.
				if(args.length==1) {
					if(args[0].equalsIgnoreCase("on")) {
						wartung = true;
						String on = getConfig().getString("Wartungen.on");
						on=on.replace("%prefix", getConfig().getString("Prefix"));
						on=on.replace("&", "§");
						sender.sendMessage(on);
					}
					if(args[0].equalsIgnoreCase("off")) {
						wartung = false;
						String off = getConfig().getString("Wartungen.off");
						off=off.replace("%prefix", getConfig().getString("Prefix"));
						off=off.replace("&", "§");
						sender.sendMessage(off);
					}
					// Stored so that onEnable restores the mode after a restart.
					getConfig().set("Wartungen.enable", wartung);
					saveConfig();
					return true;
				}
				return false;
			}
		}
		return false;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		if (getConfig().getBoolean("JoinMessage")) {
			p.sendMessage("");
			p.sendMessage("");
			p.sendMessage("");
			String prefix = getConfig().getString("Prefix");
			prefix = prefix.replace("&", "§");
			p.sendMessage(prefix+" §7Wir nutzen das Plugin von §bDevname");
			p.sendMessage("§aDownload: §b§nhttps://www.spigotmc.org/resources/34784/");
			p.sendMessage("");
		}
	}

}
