// Stand-in for Bukkit's Player: a player on the server, who has played and holds no permission.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	public Player(UUID uuid, String name) {
		super(uuid, name);
	}

	public boolean hasPlayedBefore() {
		return true;
	}

	public boolean isOnline() {
		return true;
	}

	public Player getPlayer() {
		return this;
	}

	/**
	 * Fixed false; Bukkit's checks the player's permissions.
	 */
	public boolean hasPermission(String permission) {
		return false;
	}
}
