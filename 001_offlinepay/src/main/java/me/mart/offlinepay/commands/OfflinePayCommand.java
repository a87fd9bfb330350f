package me.mart.offlinepay.commands;

import me.mart.offlinepay.OfflinePay;
import me.mart.offlinepay.events.OfflinePayEvent;
import me.mart.offlinepay.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Command that handles the offlinepay, /pay [player] [amount] command
 *
 */
public class OfflinePayCommand extends NonConsoleOfflinePayCommand {
	
	public static OfflinePayCommand instance = new OfflinePayCommand();

	
	@Override
	public boolean doCommand() {
		if (args.length < 2) {
			// not enough arguments
			return false;
		}
		
		// Player to pay to
		OfflinePlayer payto = getOfflinePlayer();
		if (payto == null) {
			// Player not found
			return true;
		}
		// Amount to pay
		String amountstring = args[1];
		parseAmount(amountstring);
		// parseAmount stores its result in the amount field and sets it to -1 when the text is not
		// a valid amount.
		if (amount == -1) {
			// Amount is invalid
			return true;
		}
		
		// The cast assumes the sender is a Player; a console sender would throw ClassCastException
		// here.
		Player payfrom = (Player)sender;
		
		/* Economy interaction */
		if (!OfflinePay.getOfflinePay().econ.has(payfrom, amount)) {
            // Player does not have enough money for tx
            sender.sendMessage(Messages.CANNOT_AFFORD.get());
            return true;
        }
		
		// Call the event before paying
		OfflinePayEvent event = new OfflinePayEvent(payfrom, payto, amount);
		// The event is fired before any money moves, so listeners see the payment before balances
		// change.
		Bukkit.getPluginManager().callEvent(event);
		
		OfflinePay.getOfflinePay().payFromTo(payfrom, payto, amount);
		return true;
	}


}
