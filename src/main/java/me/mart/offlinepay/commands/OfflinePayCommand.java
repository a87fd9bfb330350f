/*
 * Runs a player's offline-pay command. With at least two arguments, it resolves the target player,
 * parses the amount and checks the sender's balance on an async task. It then returns to the main
 * thread to fire a cancellable payment event, and either pays or reports the cancellation.
 */
package me.mart.offlinepay.commands;

import java.util.HashMap;
import java.util.Map;

import me.mart.offlinepay.OfflinePay;
import me.mart.offlinepay.events.OfflinePayEvent;
import me.mart.offlinepay.utils.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class OfflinePayCommand extends NonConsoleOfflinePayCommand {

    public static OfflinePayCommand instance = new OfflinePayCommand();

    private final OfflinePay op;

    public OfflinePayCommand() {
        op = OfflinePay.getOfflinePay();
    }

    @Override
    public boolean doCommand() {

        // With fewer than two arguments, nothing is scheduled and false is returned.
        if (args.length < 2) {
            return false;
        }
        
        // The command returns true at once, so later failures are only reported from inside the
        // task.
        op.getServer().getScheduler().runTaskAsynchronously(op, new Runnable(){
            @Override
            public void run() {

                OfflinePlayer other = getOfflinePlayer();

                if (other == null) {
                    return;
                }
                
                String amountstring = args[1];
                // parseAmount stores its result in the amount field, and -1 ends the task without
                // a message here.
                parseAmount(amountstring);
                if (amount == -1)
                    return;

                
                Player payfrom = (Player) sender;

                if (!OfflinePay.getOfflinePay().econ.has(payfrom, amount)) {
                    sender.sendMessage(Messages.CANNOT_AFFORD.get());
                    return;
                }
                // Firing the event and paying run in a task handed back to the scheduler's main
                // thread.
                op.getServer().getScheduler().runTask(op, () -> {
                    final OfflinePayEvent event = new OfflinePayEvent(payfrom, other, amount);

                    Bukkit.getPluginManager().callEvent(event);

                    if (!event.isCancelled()) {
                        OfflinePay.getOfflinePay().payFromTo(payfrom, other, amount);
                    } else {
                        if (OfflinePay.getOfflinePay().logPaymentsToConsole) {
                            Map<String, String> map = new HashMap<>();
                            map.put("\\{from\\}", payfrom.getName());
                            map.put("\\{to\\}", other.getName());
                            map.put("\\{amount\\}", amount + "");
                            OfflinePay.getOfflinePay().getLogger().info(Messages.PAYMENT_CANCELLED.get(map));
                        }
                        // The player gets this message even when console logging is off.
                        sender.sendMessage(ChatColor.RED + "Payment cancelled!");
                    }
                });

            }
        });


        return true;

    }
}
