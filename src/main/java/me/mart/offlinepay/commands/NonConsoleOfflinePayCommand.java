/*
 * Turns away non-player senders before any argument handling, returning true so no usage line
 * follows; players go on to the normal command flow.
 */
package me.mart.offlinepay.commands;

import me.mart.offlinepay.exceptions.ConsoleCannotUseCommandException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class NonConsoleOfflinePayCommand extends NormalOfflinePayCommand {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(new ConsoleCannotUseCommandException().getMessage());
			return true;
		}
		return super.onCommand(sender, command, label, args);
	}
	
}
