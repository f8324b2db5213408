package net.Mivebex.Wartungsarbeiten;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class CMD_WartungADD implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof ConsoleCommandSender) {
			
			System.out.println("Dieser Befehl ist nur für Spieler!");
			return true;
		}
		
		// An empty argument list does nothing.
		if(args.length == 0) {
			
			return true;
			
		} else {
			
			for(int i = 0; i != args.length; i++) {
				
				// Each name is added separately, as the console's own whitelist command.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "whitelist add "+args[i]);
			}
			
			return true;
		}
		
	}

}
