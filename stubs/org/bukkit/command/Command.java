// Stand-in for Bukkit's plug-in command: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the command; when the executor returns false, the sender is sent the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check, unlike Bukkit's PluginCommand.
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success && usage != null)
			sender.sendMessage(usage);
		return success;
	}
}
