// Stand-in for Bukkit's YamlConfiguration; the YAML work is handed on to org.bspfsystems yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;
import org.bspfsystems.yamlconfiguration.configuration.MemoryConfiguration;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Unlike Bukkit, which logs an unreadable or malformed file, this stub swallows both
			// errors without a word.
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			// a missing file gives an empty configuration
		}
		return config;
	}

	@Override
	public String saveToString() {
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
		copy(this, yaml);
		return yaml.saveToString();
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
		yaml.loadFromString(contents);
		copy(yaml, this);
	}

	private static void copy(MemoryConfiguration from, MemoryConfiguration to) {
		from.getValues(true).forEach((path, value) -> {
			if (!(value instanceof ConfigurationSection))
				to.set(path, value);
		});
	}
}
