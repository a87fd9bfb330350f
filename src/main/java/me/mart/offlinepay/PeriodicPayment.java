/*
 * Holds one periodic payment: payer and payee UUIDs, amount, gap and number of repeats, fixed at
 * creation, plus counters and times that the Scheduler advances on each run. The Scheduler takes
 * its next delay from nextPayTime and stops once moreToPay turns false; getMap hands the same
 * values to the message templates.
 */
package me.mart.offlinepay;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * A payment repeated every delay; times are epoch milliseconds and the delay is in milliseconds
 *
 */
public class PeriodicPayment {
	
	private final UUID fromUUID;
	private final UUID toUUID;
	private final double amount;
	private final long delay;
	private final long repeats;
	private final long startTime;
	/* Changed by the Scheduler at each repeat */
	long repeatsLeft;
	long repeated;
	long failed;
	long lastPaid;
	long nextPayTime;
	
	/**
	 * Keeps only the players' UUIDs; starttime is the last argument, after nextpaymenttime.
	 */
	public PeriodicPayment(OfflinePlayer payfrom, OfflinePlayer payto, double amount, long delay, long repeats, long repeatsLeft, long repeated, long failed, long lastpaid, long nextpaymenttime, long starttime) {
		this.fromUUID = payfrom.getUniqueId();
		this.toUUID = payto.getUniqueId();
		this.amount = amount;
		this.delay = delay;
		this.repeats = repeats;
		this.repeatsLeft = repeatsLeft;
		this.repeated = repeated;
		this.failed = failed;
		this.lastPaid = lastpaid;
		this.nextPayTime = nextpaymenttime;
		this.startTime = starttime;
	}
	
	public UUID getFromUUID() {
		return fromUUID;
	}
	
	public UUID getToUUID() {
		return toUUID;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public long getDelay() {
		return delay;
	}
	
	public long getRepeats() {
		return repeats;
	}
	
	public long getRepeatsLeft() {
		return repeatsLeft;
	}
	
	public long getRepeated() {
		return repeated;
	}
	
	public long getFailed() {
		return failed;
	}
	
	public long getLastPaid() {
		return lastPaid;
	}
	
	public long getNextPayTime() {
		return nextPayTime;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public boolean moreToPay() {
		return repeatsLeft > 0;
	}
	
	/** The values that the payment descriptions show */
	public Map<String,String> getMap() {
		Map<String,String> map = new HashMap<String,String>();
		map.put("\\{from\\}", Bukkit.getOfflinePlayer(fromUUID).getName());
		map.put("\\{to\\}", Bukkit.getOfflinePlayer(toUUID).getName());
		map.put("\\{amount\\}", amount + "");
		// Integer division, so 3600000 ms shows as 3600 and part seconds are dropped.
		map.put("\\{delay\\}", delay / 1000 + "");
		map.put("\\{repeatsleft\\}", repeatsLeft + "");
		map.put("\\{repeated\\}", repeated + "");
		map.put("\\{failed\\}", failed + "");
		map.put("\\{lastpaid\\}", new Date(lastPaid) + "");
		map.put("\\{next\\}", new Date(nextPayTime) + "");
		return map;
	}
	
}
