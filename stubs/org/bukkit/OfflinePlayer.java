// Stand-in for Bukkit's OfflinePlayer: a player known by UUID, who may never have played.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public class OfflinePlayer {

	private final UUID uuid;
	private final String name;

	public OfflinePlayer(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	/**
	 * Fixed false, where Bukkit's tells whether the player has ever joined.
	 */
	public boolean hasPlayedBefore() {
		return false;
	}

	public boolean isOnline() {
		return false;
	}

	public Player getPlayer() {
		return null;
	}
}
