package me.mart.offlinepay.commands;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mart.offlinepay.OfflinePay;
import me.mart.offlinepay.PeriodicPayment;
import me.mart.offlinepay.utils.Files;
import me.mart.offlinepay.utils.Messages;

import org.bukkit.OfflinePlayer;

/** Command: [old...] [...tome] [all/*] (player) (page) <br>
 * Get a listing of periodic payments relevant to the user. <br>
 * If the sender has the required permissions, they can see all payments, or
 * see the payments of others. If the argument [all/*] is not 
 * given, then the player is only shown payments where they are the 
 * payer (or the recipient, for the "tome" variants).*/
public class PaymentsCommand extends NormalOfflinePayCommand {
	public static PaymentsCommand instance = new PaymentsCommand();

	@Override
	protected boolean doCommand() {
		// The command name picks the variant: an "old" prefix lists archived payments, a "tome"
		// suffix filters by recipient.
		boolean old = command.getName().toLowerCase().startsWith("old");
		boolean tome = command.getName().toLowerCase().endsWith("tome");
		return getPayments(old,tome);
	}
	
	protected boolean getPayments(final boolean old, final boolean tome) {
		// The page is read before scheduling.
		final int page = getPage();
		OfflinePay.getOfflinePay().getServer().getScheduler()
		.runTaskAsynchronously(OfflinePay.getOfflinePay(), new Runnable() {
			boolean all = false;
			public void run() {
				// "all" needs both the permission and "all" or "*" as the first argument.
				if (sender.hasPermission("offlinepay.payments.all") && args.length > 0
						&& (args[0].equalsIgnoreCase("all") || args[0].equalsIgnoreCase("*")))
					all = true;
				OfflinePlayer player = null;
				if (!all) {
					if (!tome)
						player = getOfflinePlayer(sender.hasPermission("offlinepay.payments.others"),false);
					else player = getOfflinePlayer(sender.hasPermission("offlinepay.paymentstome.others"),false);
					if (player == null) return;
				}
	      Map<String,String> map = new HashMap<String,String>();
	      if (all)
	      	map.put("\\{player\\}", "all players");
	      else map.put("\\{player\\}", player.getName());
	      List<PeriodicPayment> pmnts = OfflinePay.getOfflinePay().getPayments();
	      if (old)
	      	pmnts = Lists.reverse(Files.loadPeriodicPayments(true));
	      map.put("\\{active\\}", old ? "Old" : "Active");
	      map.put("\\{tofrom\\}", tome ? "to" : "of");
	      map.put("\\{page\\}", page + "");
	      sender.sendMessage(Messages.START_PERIODICPAY_LIST.get(map));
	      boolean found = false;
	      int i = 0;
	      for (PeriodicPayment pmnt : pmnts) {
	      	if ((all) 
	      			|| (!tome && pmnt.getFromUUID().equals(player.getUniqueId()))
	      			|| (tome && pmnt.getToUUID().equals(player.getUniqueId()))) {
	      		// Four entries per page, e.g. page 2 shows matches 4 to 7. A page of 0 or less
	      		// shows none and falls through to the "no payments" message.
	      		if (i >= (page-1)*4 && i < page*4) {
	      			map = pmnt.getMap();
	      			if (!old)
	      				sender.sendMessage(Messages.PAYMENT_DESCRIPTION.get(map));
	      			else sender.sendMessage(Messages.PAYMENT_DESCRIPTION_OLD.get(map));
	      			found = true;
	      		}
	      		// Only matching payments are counted, so paging runs over the filtered list.
	      		i++;
	      	}
	      }
	      if (!found) {
	      	if (!old)
	      		sender.sendMessage(Messages.NO_ACTIVE_PAYMENTS.get());
	      	else sender.sendMessage(Messages.NO_OLD_PAYMENTS.get());
	      }
			}
    });
	  return true;
	}
	
	protected int getPage() {
		if (args.length == 0)
			return 1;
		try {
			// The page is always the last argument, so a trailing player name falls back to page
			// 1.
			return Integer.parseInt(args[args.length-1]);
		} catch (NumberFormatException e) {
			return 1;
		}
	}
}
