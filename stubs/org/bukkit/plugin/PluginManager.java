// Stand-in for the Bukkit API's PluginManager: calls every @EventHandler that takes an event, sorted by method name.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	/** Each handler as its listener and method, in the order of the method names. */
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1)
				handlers.add(new Object[] { listener, m });
		handlers.sort(Comparator.comparing((Object[] h) -> ((Method) h[1]).getName()));
	}

	/** Calls the handlers whether or not one cancels the event, as a server does by default. */
	public void callEvent(Object event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event))
				try {
					m.invoke(h[0], event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e.getCause() == null ? e : e.getCause());
				}
		}
	}
}
