// Stand-in for Bukkit's CommandSender: a player or the console.
package org.bukkit.command;

import org.bukkit.Bukkit;

public interface CommandSender {

	String getName();

	boolean hasPermission(String permission);

	default void sendMessage(String message) {
		Bukkit.getServer().tell(getName(), message);
	}
}
