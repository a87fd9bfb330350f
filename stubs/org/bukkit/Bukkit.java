// Stand-in for Bukkit's static access to the running server (the Minecraft server can't be had here).
package org.bukkit;

import java.util.UUID;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return server.getOfflinePlayer(uuid);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
