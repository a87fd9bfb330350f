// Stand-in for Bukkit's Server: its players, console, scheduler, plug-in and services managers.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final Map<String, Player> players = new ConcurrentHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	/** The messages each sender received, by name. */
	public final Map<String, List<String>> received = new ConcurrentHashMap<>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "console";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public static UUID uuidOf(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Player join(String name) {
		return players.computeIfAbsent(name, n -> new Player(uuidOf(n), n));
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new OfflinePlayer(uuidOf(name), name);
	}

	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (Player player : players.values())
			if (player.getUniqueId().equals(uuid))
				return player;
		return new OfflinePlayer(uuid, null);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Bukkit's Server has no tell; here every CommandSender.sendMessage ends up in this, printed
	 * and stored for the tests.
	 */
	public void tell(String name, String message) {
		System.out.println("[" + name + "] " + message);
		received.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>()).add(message);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
