// Stand-in for an economy plug-in that serves Vault's Economy: balances kept in memory.
package example;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {

	private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	/**
	 * Returns nothing and never refuses, where Vault's withdrawPlayer returns an EconomyResponse.
	 */
	public void withdrawPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getUniqueId(), -amount, Double::sum);
	}

	public void depositPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getUniqueId(), amount, Double::sum);
	}
}
