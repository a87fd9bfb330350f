/*
 * End-to-end tests on ExampleServer: one server for the whole class starts after the data folder
 * is seeded with scheduled and archived payments and an edited messages file, then each test types
 * commands and checks messages, balances and the saved files. All tests share the server and its
 * balances, so each uses its own players and test order changes no result.
 */
package me.mart.offlinepay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import example.ExampleServer;
import me.mart.offlinepay.events.OfflinePayEvent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfflinePayTest {

	static Economy econ;
	static File data;

	@BeforeAll
	static void start(@TempDir File plugins) throws Exception {
		data = new File(plugins, "OfflinePay");
		data.mkdirs();
		// An hour ahead, so Gina's five payments to Hank stay unpaid through every test and give a
		// fixed list to page through.
		long later = System.currentTimeMillis() + 3600000;
		String gina = "";
		for (int amount = 11; amount <= 15; amount++)
			gina += entry("Gina", "Hank", amount, later, 1);
		// Due at time 0: Carl's 5 has its last repeat, his 7 goes from 2 left to 1, Erin's 9 fails
		// as she holds 0, and his 3 starts with none left and is expected to be archived unpaid.
		write("scheduled_payments.yml", entry("Carl", "Dave", 5, 0, 1) + entry("Carl", "Dave", 7, 0, 2)
				+ entry("Erin", "Dave", 9, 0, 2) + entry("Carl", "Dave", 3, 0, 0) + gina);
		write("old_scheduled_payments.yml", entry("Ivy", "Jack", 1, 0, 0) + entry("Ivy", "Jack", 2, 0, 0));
		// One text is edited so a test can tell the data-folder copy from the bundled one.
		write("messages.yml", new String(OfflinePayTest.class.getResourceAsStream("/messages.yml").readAllBytes())
				.replace("No old payments found!", "Nothing archived yet"));
		econ = ExampleServer.start(plugins, "Steve=100", "Alex=50", "Kim=10", "Lou=10", "Carl=100", "Dave=0",
				"Erin=0", "Gina=0", "Hank=0", "Ivy=0", "Jack=0", "Mia=10", "Ned=10");
	}

	static void write(String name, String text) throws Exception {
		Files.writeString(new File(data, name).toPath(), text);
	}

	/** A payment section as Files writes it, keyed by its start time, which is also its amount. */
	static String entry(String from, String to, int amount, long next, int repeatsLeft) {
		UUID fromUUID = Server.uuidOf(from), toUUID = Server.uuidOf(to);
		return fromUUID + "_" + toUUID + "_" + amount + ":\n  fromUUID: " + fromUUID + "\n  toUUID: " + toUUID
				+ "\n  amount: " + amount + "\n  delay: 3600000\n  repeats: 2\n  repeats-left: " + repeatsLeft
				+ "\n  nextpaymenttime: " + next + "\n  starttime: " + amount + "\n";
	}

	static void run(String line) {
		// Cleared first, so to() and heads() see only this command's messages.
		Bukkit.getServer().received.clear();
		ExampleServer.dispatch(line);
	}

	static List<String> to(String name) {
		return Bukkit.getServer().received.getOrDefault(name, List.of());
	}

	/** The messages without the payment descriptions' details. */
	static List<String> heads(String name) {
		// Keeps what comes before the first " every", the part the assertions compare.
		return to(name).stream().map(message -> message.split(" every")[0]).toList();
	}

	static double balance(String name) {
		return econ.getBalance(Bukkit.getOfflinePlayer(name));
	}

	@Test
	void payMovesMoneyAndTellsBoth() {
		run("Steve pay Alex 30");
		assertEquals(70, balance("Steve"));
		assertEquals(80, balance("Alex"));
		assertEquals(List.of("You paid 30.0 to Alex"), to("Steve"));
		assertEquals(List.of("Steve paid you 30.0"), to("Alex"));
	}

	@Test
	void payRefusalsMoveNoMoney() {
		// Map.of has no fixed order, which is fine as run clears the messages for each case and
		// none of them moves money.
		Map.of("Kim pay Alex", "/pay <player> <amount>", "Kim pay Nobody 5", "Player not found!",
				"Kim pay Alex abc", "abc is not a valid amount!", "Kim pay Alex 0", "0 is not a valid amount!",
				"Kim pay Alex 11", "You cannot afford that!").forEach((line, message) -> {
					run(line);
					assertEquals(List.of(message), to("Kim"), line);
				});
		run("console pay Kim 5");
		assertEquals(List.of("Console cannot use this command!"), to("console"));
		assertEquals(10, balance("Kim"));
	}

	@Test
	void cancelledEventMovesNoMoney() {
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onPay(OfflinePayEvent event) {
				// Cancels only Lou's pays; the listener stays registered, so other tests' pays
				// still go through.
				event.setCancelled(event.getPayer().getName().equals("Lou"));
			}
		}, OfflinePay.getOfflinePay());
		run("Lou pay Jack 5");
		assertEquals(10, balance("Lou"));
		assertEquals(0, balance("Jack"));
		assertEquals(List.of(ChatColor.RED + "Payment cancelled!"), to("Lou"));
	}

	@Test
	void overlappingPaysKeepTheirOwnPayerAndAmount() {
		Server server = Bukkit.getServer();
		Command pay = OfflinePay.getOfflinePay().getCommand("pay");
		// Called directly rather than through run, so the second pay starts before the first's
		// tasks are awaited; each must keep its own payer and amount.
		pay.execute(server.getPlayer("Mia"), "pay", new String[] {"Ned", "4"});
		pay.execute(server.getPlayer("Ned"), "pay", new String[] {"Mia", "1"});
		server.getScheduler().await();
		// Mia 10 - 4 + 1 = 7, Ned 10 + 4 - 1 = 13.
		assertEquals(List.of(7.0, 13.0), List.of(balance("Mia"), balance("Ned")));
	}

	@Test
	void paymentsListsOwnOthersAllAndPages() {
		run("Gina payments");
		// A header and four payments: pages hold four, since page 2 below holds only the fifth.
		assertEquals(5, to("Gina").size());
		run("Hank paymentstome");
		assertEquals("Active periodic payments to Hank, page 1:", to("Hank").get(0));
		assertEquals(5, to("Hank").size());
		run("console payments Gina 2");
		assertEquals(List.of("Active periodic payments of Gina, page 2:", "Gina -> Hank: 15.0"), heads("console"));
		run("console payments all");
		assertEquals(List.of("Active periodic payments of all players, page 1:", "Carl -> Dave: 7.0", "Erin -> Dave: 9.0",
				"Gina -> Hank: 11.0", "Gina -> Hank: 12.0"), heads("console"));
		run("Hank payments");
		assertEquals("No active payments found!", to("Hank").get(1));
		run("console payments");
		assertEquals(List.of("Console cannot use this command!"), to("console"));
		// Nobody never joined, so hasPlayedBefore is false and the lookup fails.
		run("console payments Nobody");
		assertEquals(List.of("Player not found!"), to("console"));
	}

	@Test
	void oldPaymentsNewestFirst() {
		run("console oldpayments Ivy");
		// Start times 2 then 1: archived payments list newest first.
		assertEquals(List.of("Old periodic payments of Ivy, page 1:", "Ivy -> Jack: 2.0", "Ivy -> Jack: 1.0"), heads("console"));
	}

	@Test
	void periodicPaymentsArePaidUpdatedAndArchived() {
		FileConfiguration scheduled = YamlConfiguration.loadConfiguration(new File(data, "scheduled_payments.yml"));
		FileConfiguration old = YamlConfiguration.loadConfiguration(new File(data, "old_scheduled_payments.yml"));
		String carlDave = Server.uuidOf("Carl") + "_" + Server.uuidOf("Dave") + "_";
		// The 7 after one paid run: 2 left became 1.
		assertEquals(1, scheduled.getLong(carlDave + "7.repeats-left"));
		assertEquals(1, scheduled.getLong(carlDave + "7.repeated"));
		assertFalse(scheduled.isConfigurationSection(carlDave + "5"));
		assertEquals(1, old.getLong(carlDave + "5.repeated"));
		assertFalse(scheduled.isConfigurationSection(carlDave + "3"));
		assertTrue(old.isConfigurationSection(carlDave + "3"));
		// Carl 100 - 5 - 7 = 88 and Dave 0 + 5 + 7 = 12; the 3 was never paid.
		assertEquals(List.of(88.0, 12.0), List.of(balance("Carl"), balance("Dave")));
		assertEquals(1, scheduled.getLong(Server.uuidOf("Erin") + "_" + Server.uuidOf("Dave") + "_9.failed"));
		assertEquals(0, balance("Erin"));
		// Nine saved as scheduled, less Carl's finished 5 and 3, leaves 7.
		assertEquals(7, OfflinePay.getOfflinePay().getPayments().size());
	}

	@Test
	void messagesComeFromTheDataFolder() {
		run("Ivy oldpaymentstome");
		// Ivy pays but is paid nothing, so the line after the header is the edited text.
		assertEquals("Nothing archived yet", to("Ivy").get(1));
	}
}
