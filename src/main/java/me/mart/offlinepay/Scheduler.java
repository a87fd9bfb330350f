/*
 * Runs a periodic payment one repeat per task: each task pays or counts a failure, then
 * reschedules itself or removes the finished payment from the list and through Files.
 */
package me.mart.offlinepay;

import me.mart.offlinepay.utils.Files;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Scheduler {
	
	/**
	 * Schedules the payment's next repeat on the main thread, at once if its time has passed
	 */
	public static void schedulePeriodicPayment(final PeriodicPayment pmnt) {
		final OfflinePay op = OfflinePay.getOfflinePay();
		op.getServer().getScheduler().runTaskLater(op, () -> {
			OfflinePlayer payfrom = Bukkit.getOfflinePlayer(pmnt.getFromUUID());
			if (op.econ.has(payfrom, pmnt.getAmount())) {
				op.payFromTo(payfrom, Bukkit.getOfflinePlayer(pmnt.getToUUID()), pmnt.getAmount());
				pmnt.repeated++;
			} else pmnt.failed++;
			pmnt.repeatsLeft--;
			pmnt.lastPaid = System.currentTimeMillis();
			// Counted from the actual run, so a late run pushes later ones back.
			pmnt.nextPayTime = pmnt.lastPaid + pmnt.getDelay();
			if (pmnt.moreToPay()) {
				Files.updatePeriodicPayment(pmnt);
				schedulePeriodicPayment(pmnt);
			} else {
				op.getPayments().remove(pmnt);
				Files.removePeriodicPayment(pmnt);
			}
		}, (pmnt.getNextPayTime() - System.currentTimeMillis()) / 50);
	}
	
}
