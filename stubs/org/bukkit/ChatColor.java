// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, as Minecraft's formatting codes.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only RED; Bukkit's ChatColor has every colour and format.
	 */
	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
