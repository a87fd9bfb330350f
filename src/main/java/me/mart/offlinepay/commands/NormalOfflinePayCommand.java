package me.mart.offlinepay.commands;

import java.util.HashMap;
import java.util.Map;

import me.mart.offlinepay.exceptions.ConsoleCannotUseCommandException;
import me.mart.offlinepay.exceptions.NotEnoughArgumentsException;
import me.mart.offlinepay.exceptions.PlayerNotFoundException;
import me.mart.offlinepay.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One shared instance serves every call; onCommand works on a clone, so the fields below belong to
 * a single call.
 */
public abstract class NormalOfflinePayCommand implements CommandExecutor, Cloneable {
	
	protected CommandSender sender;
	protected Command command;
	protected String[] args;
	protected double amount;
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Each call works on its own copy, as its async tasks read these fields later
		NormalOfflinePayCommand call;
		try {
			// Object.clone is shallow, so subclass fields holding objects stay shared between
			// calls.
			call = (NormalOfflinePayCommand) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
		call.sender = sender;
		call.command = command;
		call.args = args;
		return call.doCommand();
	}
	
	protected abstract boolean doCommand();
	
	protected OfflinePlayer getOfflinePlayer() {
		return getOfflinePlayer(true, true);
	}
	
	/**
	 * @param others Whether the first argument may name another player; a number there is a page
	 * @return The named player, else the sender itself, or null after telling the sender why not
	 */
	protected OfflinePlayer getOfflinePlayer(boolean others, boolean required) {
		try {
			// Only all-digit text counts as a page, so "2" is a page and "2a" a player name.
			if (others && args.length > 0 && !args[0].matches("\\d+")) {
				OfflinePlayer player = Bukkit.getOfflinePlayer(args[0]);
				if (!player.hasPlayedBefore()) throw new PlayerNotFoundException();
				return player;
			}
			// When a name is required but absent, this is a usage error rather than a fallback to
			// the sender.
			if (required) throw new NotEnoughArgumentsException();
			if (!(sender instanceof Player)) throw new ConsoleCannotUseCommandException();
			return (Player) sender;
		} catch (PlayerNotFoundException | NotEnoughArgumentsException | ConsoleCannotUseCommandException e) {
			sender.sendMessage(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Sets amount to the text's number, or to -1 and tells the sender when it is no number above zero
	 */
	protected void parseAmount(String text) {
		try {
			amount = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			amount = -1;
		}
		// Also rejects 0, negatives and NaN, which fail the comparison; "abc" and "0" both end as
		// -1.
		if (!(amount > 0)) {
			amount = -1;
			Map<String,String> map = new HashMap<String,String>();
			map.put("\\{amount\\}", text);
			sender.sendMessage(Messages.INVALID_AMOUNT.get(map));
		}
	}
	
}
