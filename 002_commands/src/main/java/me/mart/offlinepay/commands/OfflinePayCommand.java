/*
 * Handles a player's pay command. It needs at least a target and an amount, then does the rest in
 * an asynchronous scheduler task: it resolves the recipient, parses the amount and checks the
 * payer's balance. It then fires a cancellable event and either pays or reports the cancellation.
 * It reads the inherited args, sender and amount fields.
 */
package me.mart.offlinepay.commands;

import java.util.HashMap;
import java.util.Map;

import me.mart.offlinepay.OfflinePay;
import me.mart.offlinepay.events.OfflinePayEvent;
import me.mart.offlinepay.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class OfflinePayCommand extends NonConsoleOfflinePayCommand {
	/** The instance of the command. */
	public static OfflinePayCommand instance = new OfflinePayCommand();

	@Override
	public boolean doCommand() {
		// With fewer than two arguments it returns false and schedules nothing.
		if (args.length < 2)
			return false;
	  // Handle this command in an asynchronous thread.
		OfflinePay.getOfflinePay().getServer().getScheduler()
			.runTaskAsynchronously(OfflinePay.getOfflinePay(),
					new Runnable() {
	      public void run() {
	      	OfflinePlayer other = getOfflinePlayer();
	      	if (other == null) return;
	        String amountstring = args[1];
	        parseAmount(amountstring);
	        // parseAmount leaves -1 in amount on failure, so the task stops before any balance
	        // check.
	        if (amount == -1) return;
	        Player payfrom = (Player) sender;
	        if (!OfflinePay.getOfflinePay().econ.has(payfrom, amount)){
	          sender.sendMessage(Messages.CANNOT_AFFORD.get());
	          return;
	        }
	        // The event fires only for affordable payments and lets listeners veto before money
	        // moves.
	        OfflinePayEvent event = new OfflinePayEvent(payfrom, other, amount);
	        Bukkit.getPluginManager().callEvent(event);
	        if (!event.isCancelled())
	        	OfflinePay.getOfflinePay().payFromTo(payfrom, other, amount);
	        else {
	        	if (OfflinePay.getOfflinePay().logPaymentsToConsole) {
	        		Map<String,String> map = new HashMap<String,String>();
	          	// Placeholder keys are regex patterns with escaped braces, matching literal
	          	// {from}, {to} and {amount}.
	          	map.put("\\{from\\}",payfrom.getName());
	          	map.put("\\{to\\}",other.getName());
	          	map.put("\\{amount\\}",amount + "");
	        		OfflinePay.getOfflinePay().getLogger().info(Messages.PAYMENT_CANCELLED.get(map)); 
	        	}
	        	sender.sendMessage(ChatColor.RED + "Payment cancelled!");
	        }
	      }
	    });
		// This returns true at once, and every message reaches the sender later from the task.
		return true;
	}
}
