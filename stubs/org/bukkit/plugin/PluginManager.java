// Stand-in for Bukkit's PluginManager: hands each event to the registered listeners' handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Consumer<Event>> handlers = new CopyOnWriteArrayList<>();

	/**
	 * Unlike Bukkit, the plugin argument is unused and handlers have no priority, running in
	 * registration order.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class))
				continue;
			method.setAccessible(true);
			handlers.add(event -> {
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			});
		}
	}

	public void callEvent(Event event) {
		for (Consumer<Event> handler : handlers)
			handler.accept(event);
	}
}
