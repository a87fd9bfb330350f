/*
 * Plug-in entry point: enabling writes the default config and messages files, takes the Economy
 * service, loads the saved periodic payments and binds five commands to two shared executors;
 * disabling saves the payments. Other classes reach it through the static instance, and payFromTo
 * moves money and reports it.
 */
package me.mart.offlinepay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import me.mart.offlinepay.commands.OfflinePayCommand;
import me.mart.offlinepay.commands.PaymentsCommand;
import me.mart.offlinepay.utils.Files;
import me.mart.offlinepay.utils.Messages;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class OfflinePay extends JavaPlugin {
	
	public static final Logger LOGGER = Logger.getLogger("OfflinePay");
	
	private static OfflinePay offlinePay;
	
	public Economy econ;
	public boolean logPaymentsToConsole;
	/** Active periodic payments; listed asynchronously while the main thread changes them. */
	private List<PeriodicPayment> payments;
	
	public static OfflinePay getOfflinePay() {
		return offlinePay;
	}
	
	@Override
	public void onEnable() {
		// getOfflinePay returns null until this runs.
		offlinePay = this;
		getDataFolder().mkdirs();
		saveDefaultConfig();
		// false keeps a messages.yml already in the data folder, so edited texts stay in use.
		saveResource("messages.yml", false);
		logPaymentsToConsole = getConfig().getBoolean("log-payments-to-console");
		// Needs an Economy provider registered before enable; getRegistration yields null when
		// there is none.
		econ = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		// Copy-on-write iterators read a snapshot, so an async listing never fails while the main
		// thread removes finished payments.
		payments = new CopyOnWriteArrayList<PeriodicPayment>(Files.loadPeriodicPayments());
		getCommand("pay").setExecutor(OfflinePayCommand.instance);
		for (String name : new String[] {"payments", "paymentstome", "oldpayments", "oldpaymentstome"})
			getCommand(name).setExecutor(PaymentsCommand.instance);
	}
	
	@Override
	public void onDisable() {
		Files.savePeriodicPayments();
	}
	
	public List<PeriodicPayment> getPayments() {
		return payments;
	}
	
	/**
	 * Moves the money and tells the two players who are online
	 */
	public void payFromTo(OfflinePlayer payer, OfflinePlayer payee, double amount) {
		// No balance check here; Scheduler calls has() before paying.
		econ.withdrawPlayer(payer, amount);
		econ.depositPlayer(payee, amount);
		Map<String,String> map = new HashMap<String,String>();
		map.put("\\{from\\}", payer.getName());
		map.put("\\{to\\}", payee.getName());
		// Double's own text, so 30 shows as 30.0.
		map.put("\\{amount\\}", amount + "");
		if (payer.isOnline()) payer.getPlayer().sendMessage(Messages.PAYMENT_SENT.get(map));
		if (payee.isOnline()) payee.getPlayer().sendMessage(Messages.PAYMENT_RECEIVED.get(map));
		if (logPaymentsToConsole) LOGGER.info(Messages.PAYMENT_LOGGED.get(map));
	}
	
}
