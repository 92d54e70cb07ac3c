// Stand-in for the Bukkit API's Bukkit class: holds the one server that the stand-in host sets.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server s) {
		server = s;
	}
}
