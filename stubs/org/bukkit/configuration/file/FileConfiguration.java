// Stand-in for Bukkit's FileConfiguration; the YAML work is handed on to org.bspfsystems yamlconfiguration.
package org.bukkit.configuration.file;

public abstract class FileConfiguration extends org.bspfsystems.yamlconfiguration.file.FileConfiguration {
}
