/*
 * Cancellable event carrying a pay's payer, payee and amount; the tests expect a listener that
 * cancels it to leave both balances unchanged.
 */
package me.mart.offlinepay.events;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class OfflinePayEvent extends Event implements Cancellable {
	
	/**
	 * One list for the whole class: Bukkit finds handlers through the static getHandlerList, and
	 * getHandlers returns that same list.
	 */
	private static final HandlerList HANDLERS = new HandlerList();
	
	private final OfflinePlayer payer;
	private final OfflinePlayer payee;
	private final double amount;
	private boolean cancelled;
	
	public OfflinePayEvent(OfflinePlayer payer, OfflinePlayer payee, double amount) {
		this.payer = payer;
		this.payee = payee;
		this.amount = amount;
	}
	
	public OfflinePlayer getPayer() {
		return payer;
	}
	
	public OfflinePlayer getPayee() {
		return payee;
	}
	
	public double getAmount() {
		return amount;
	}
	
	@Override
	public boolean isCancelled() {
		return cancelled;
	}
	
	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	
	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}
	
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
	
}
