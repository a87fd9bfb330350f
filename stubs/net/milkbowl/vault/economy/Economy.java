// Stand-in for Vault's Economy (the Vault plug-in can't be had here): the members OfflinePay calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	boolean has(OfflinePlayer player, double amount);

	double getBalance(OfflinePlayer player);

	/**
	 * Vault's withdrawPlayer and depositPlayer return an EconomyResponse; these give nothing.
	 */
	void withdrawPlayer(OfflinePlayer player, double amount);

	void depositPlayer(OfflinePlayer player, double amount);
}
