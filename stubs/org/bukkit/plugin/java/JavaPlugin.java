// Stand-in for Bukkit's JavaPlugin: the plug-in's data folder, logger, server, config, commands and jar resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private Map<String, Command> commands;
	private FileConfiguration config;

	public void init(String name, File dataFolder, Map<String, Command> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		// Bukkit logs a warning when it skips an existing file; this stub returns silently.
		if (out.exists() && !replace)
			return;
		// A missing resource gives a NullPointerException here, where Bukkit throws
		// IllegalArgumentException.
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
