// Stand-in for Bukkit's scheduler: one main thread, other threads for asynchronous tasks, 50 ms a tick.
package org.bukkit.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
	private final ExecutorService async = Executors.newCachedThreadPool();
	/** Tasks that are queued to run now or are running. */
	private final AtomicInteger busy = new AtomicInteger();

	public void runTask(Plugin plugin, Runnable task) {
		busy.incrementAndGet();
		main.execute(() -> run(task));
	}

	public void runTaskAsynchronously(Plugin plugin, Runnable task) {
		busy.incrementAndGet();
		async.execute(() -> run(task));
	}

	public void runTaskLater(Plugin plugin, Runnable task, long ticks) {
		if (ticks <= 0) {
			runTask(plugin, task);
			return;
		}
		main.schedule(() -> {
			// Counted only once due, so await ignores delayed tasks still pending.
			busy.incrementAndGet();
			run(task);
		}, ticks * 50, TimeUnit.MILLISECONDS);
	}

	private void run(Runnable task) {
		try {
			task.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			busy.decrementAndGet();
		}
	}

	/** Waits until no task is queued to run now or running. */
	public void await() {
		while (busy.get() > 0)
			LockSupport.parkNanos(5000000);
	}
}
