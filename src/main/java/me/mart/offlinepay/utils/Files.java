package me.mart.offlinepay.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.mart.offlinepay.OfflinePay;
import me.mart.offlinepay.PeriodicPayment;
import me.mart.offlinepay.Scheduler;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Containers for files
 *
 */
public enum Files {
	
	/* Config file types */
	MESSAGES(
		"messages",
		"messages.yml"
	),
	SCHEDULED_PAYMENTS(
		"scheduled payments",
		"scheduled_payments.yml"
	),
	OLD_SCHEDULED_PAYMENTS(
		"old scheduled payments",
		"old_scheduled_payments.yml"
	);
	
	private final String filename;
	private final String filepath;
	private final FileConfiguration file;
	private final File filefile;
	
	Files(String name, String path) {
		this.filename = name;
		this.filepath = path;
		// Enum constants are built when Files is first used, so the plugin instance must already
		// be available by then.
		this.filefile = new File(OfflinePay.getOfflinePay().getDataFolder(), this.filepath);
		// Each file is read once at construction; a missing file yields an empty configuration,
		// and later reads use this in-memory copy.
		this.file = YamlConfiguration.loadConfiguration(this.filefile);
	}
	
	public FileConfiguration getFile() {
		return this.file;
	}
	
	public String getFilename() {
		return this.filename;
	}
	
	public String getFilepath() {
		return this.filepath;
	}
	
	public File getFileFile() {
		return this.filefile;
	}
	
	/**
	 * Saves the file
	 */
	public void save() {
		try {
			this.file.save(this.filefile);
		} catch (IOException e) {
			OfflinePay.LOGGER.warning("Unable to save file:" + this.filename);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 
	 * @param pmnt The periodic payment to add to the scheduled payments file
	 */
	public static void addPeriodicPayment(PeriodicPayment pmnt) {
		addPeriodicPayment(pmnt, false);
	}
	
	/**
	 * 
	 * @param pmnt The periodic payment to add to the scheduled payments file
	 * @param old Toggles archive mode
	 */
	public static void addPeriodicPayment(PeriodicPayment pmnt, boolean old) {
		Files filecontainer = Files.SCHEDULED_PAYMENTS;
		// Archive mode writes to the old payments file instead of the live schedule.
		if (old) filecontainer = Files.OLD_SCHEDULED_PAYMENTS;
		FileConfiguration file = filecontainer.getFile();
		String basepath = getPaymentBasePath(pmnt);
		// Player names are stored alongside the UUIDs for readability; the loader ignores them.
		String fromName = Bukkit.getOfflinePlayer(pmnt.getFromUUID()).getName();
		String toName = Bukkit.getOfflinePlayer(pmnt.getToUUID()).getName();
		OfflinePay.LOGGER.info("Created new Periodic payment in config " + filecontainer.getFilepath() + ":");
		OfflinePay.LOGGER.info(basepath);
		OfflinePay.LOGGER.info("From " + fromName + " to " + toName);
		file.set(basepath + "from_name", fromName);
		file.set(basepath + "to_name", toName);
		file.set(basepath + "fromUUID", pmnt.getFromUUID().toString());
		file.set(basepath + "toUUID", pmnt.getToUUID().toString());
		file.set(basepath + "amount", pmnt.getAmount());
		file.set(basepath + "delay", pmnt.getDelay());
		file.set(basepath + "repeats", pmnt.getRepeats());
		file.set(basepath + "repeats-left", pmnt.getRepeatsLeft());
		file.set(basepath + "repeated", pmnt.getRepeated());
		file.set(basepath + "failed", pmnt.getFailed());
		file.set(basepath + "lastpaid", pmnt.getLastPaid());
		file.set(basepath + "nextpaymenttime", pmnt.getNextPayTime());
		file.set(basepath + "starttime", pmnt.getStartTime());
		// Every add writes to disk right away.
		filecontainer.save();
	}
	
	/**
	 * Generates the base path to some payment in the config file(s)
	 * @param pmnt The target Periodic payment's base path will be generated
	 */
	public static String getPaymentBasePath(PeriodicPayment pmnt) {
		// The key is fromUUID_toUUID_starttime, so two payments between the same players with the
		// same start time share one section and overwrite each other.
		String basepath = pmnt.getFromUUID().toString() + "_" + pmnt.getToUUID().toString();
		// The trailing dot lets callers append field names directly, as in basepath + "amount".
		basepath += "_" + pmnt.getStartTime() + ".";
		return basepath;
	}
	
	/**
	 * In essence, it updates all the values that are somewhat persistent
	 * Inside of the Periodic payment's configurationsection
	 * @param pmnt The periodic payment to update in the scheduled payments file
	 */
	public static void updatePeriodicPayment(PeriodicPayment pmnt) {
		Files filecontainer = Files.SCHEDULED_PAYMENTS;
		FileConfiguration file = filecontainer.getFile();
		String basepath = Files.getPaymentBasePath(pmnt);
		// Only the fields that change while a payment runs are rewritten; amount, delay, repeats
		// and start time stay as first written.
		if (file.isConfigurationSection(basepath)) {
			file.set(basepath + "repeats-left", pmnt.getRepeatsLeft());
			file.set(basepath + "repeated", pmnt.getRepeated());
			file.set(basepath + "failed", pmnt.getFailed());
			file.set(basepath + "lastpaid", pmnt.getLastPaid());
			file.set(basepath + "nextpaymenttime", pmnt.getNextPayTime());
		} else {
			OfflinePay.LOGGER.warning("Had to create new entry while updating Periodic payment!");
			// addPeriodicPayment already saves, so the save below writes the same data a second
			// time.
			Files.addPeriodicPayment(pmnt);
		}
		filecontainer.save();
	}
	
	/**
	 * Loads Periodic payments from scheduled payments file
	 * @return List of Periodic payments that were loaded
	 */
	public static List<PeriodicPayment> loadPeriodicPayments() {
		return loadPeriodicPayments(false);
	}
	
	/**
	 * Loads Periodic payments from scheduled payments file
	 * @param old Toggles archive mode
	 * @return List of Periodic payments that were loaded
	 */
	public static List<PeriodicPayment> loadPeriodicPayments(boolean old) {
		Files filecontainer = Files.SCHEDULED_PAYMENTS;
		if (old) filecontainer = Files.OLD_SCHEDULED_PAYMENTS;
		FileConfiguration file = filecontainer.getFile();
		List<PeriodicPayment> pmnts = new ArrayList<PeriodicPayment>();
		// Each top-level key is one payment section, in the format written by addPeriodicPayment.
		for (String path : file.getConfigurationSection("").getKeys(false)) {
			// Empty sections are skipped, such as those left behind after a removal.
			if (file.getConfigurationSection(path).getKeys(true).size() > 0) {
				// Statics
				OfflinePlayer payfrom = Bukkit.getOfflinePlayer(UUID.fromString(file.getString(path + ".fromUUID")));
				OfflinePlayer payto = Bukkit.getOfflinePlayer(UUID.fromString(file.getString(path + ".toUUID")));
				double amount = file.getDouble(path + ".amount");
				long delay = file.getLong(path + ".delay");
				long repeats = file.getLong(path + ".repeats");
				// Dynamics
				long repeatsLeft = file.getLong(path + ".repeats-left");
				long repeated = file.getLong(path + ".repeated");
				long failed = file.getLong(path + ".failed");
				long lastpaid = file.getLong(path + ".lastpaid");
				long nextpaymenttime = file.getLong(path + ".nextpaymenttime");
				long starttime = file.getLong(path + ".starttime");
				PeriodicPayment pmnt = new PeriodicPayment(payfrom, payto, amount, delay, repeats, repeatsLeft, repeated, failed, lastpaid, nextpaymenttime, starttime);
				// A finished payment found in the live file is moved to the archive instead of
				// being scheduled. Archive loads keep every entry and never schedule any.
				if (!pmnt.moreToPay() && !old) {
					// In case we have loaded an unfinished payment and it's finished already
					Files.removePeriodicPayment(pmnt);
				} else {
					pmnts.add(pmnt);
					if (!old) Scheduler.schedulePeriodicPayment(pmnt);
				}
			}
		}
		return pmnts;
	}
	
	public static void savePeriodicPayments() {
		savePeriodicPayments(false);
	}
	
	public static void savePeriodicPayments(boolean old) {
		Files filecontainer = Files.SCHEDULED_PAYMENTS;
		if (old) filecontainer = Files.OLD_SCHEDULED_PAYMENTS;
		filecontainer.save();
	}

	/**
	 * Removes Periodic payment from the scheduled payments and adds it to the old payments
	 * @param pmnt The Periodic payment to remove from scheduled
	 */
	public static void removePeriodicPayment(PeriodicPayment pmnt) {
		Files filecontainer = Files.SCHEDULED_PAYMENTS;
		FileConfiguration file = filecontainer.getFile();
		String basestring = Files.getPaymentBasePath(pmnt);
		// The trailing dot is dropped so the section key itself is set to null, which deletes the
		// whole entry.
		file.set(basestring.substring(0, basestring.length() - 1), null);
		// Add the payment to be removed from scheduled payments to be added to the old payment archive
		Files.addPeriodicPayment(pmnt, true);
		// Save on both of these configs:
		savePeriodicPayments();
		// Both files are saved so that a crash cannot leave the payment missing from one of them.
		savePeriodicPayments(true);
	}
	
}
