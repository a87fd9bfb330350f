// Stand-in for the Minecraft server: loads and enables the plug-in that plugin.yml names, then runs typed commands through it.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {

	private static JavaPlugin plugin;
	private static final Map<String, Command> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Economy economy = start(new File("plugins"), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			if (!line.isBlank())
				dispatch(line);
		onMain(plugin::onDisable);
		for (String player : args)
			System.out.println(player.split("=")[0] + ": " + economy.getBalance(Bukkit.getOfflinePlayer(player.split("=")[0])));
		System.exit(0);
	}

	public static Economy start(File pluginsFolder, String... players) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		Economy economy = new MemoryEconomy();
		server.getServicesManager().register(Economy.class, economy);
		for (String player : players) {
			String[] nameAndBalance = player.split("=");
			// Each listed player joins and stays online for the whole run, so all of them get
			// messages directly; a real server only has the players who are connected.
			economy.depositPlayer(server.join(nameAndBalance[0]), Double.parseDouble(nameAndBalance[1]));
		}
		YamlConfiguration description = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(ExampleServer.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)) {
			description.load(reader);
		}
		ConfigurationSection section = description.getConfigurationSection("commands");
		for (String name : section.getKeys(false))
			commands.put(name, new Command(name, section.getString(name + ".usage")));
		String name = description.getString("name");
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(pluginsFolder, name), commands);
		onMain(plugin::onEnable);
		return economy;
	}

	/** Runs "<player name or console> <command> [args...]" on the main thread and waits for its tasks. */
	public static void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		Server server = Bukkit.getServer();
		CommandSender sender = words[0].equals("console") ? server.getConsoleSender() : server.getPlayer(words[0]);
		Command command = words.length > 1 ? commands.get(words[1]) : null;
		if (sender == null || command == null) {
			System.out.println("Unknown player or command: " + line);
			return;
		}
		onMain(() -> command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length)));
	}

	private static void onMain(Runnable task) {
		Bukkit.getServer().getScheduler().runTask(plugin, task);
		Bukkit.getServer().getScheduler().await();
	}
}
