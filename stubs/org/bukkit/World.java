// Stand-in for the Bukkit API's World: a sound played in it is printed by the stand-in server.
package org.bukkit;

public class World {
	private final Server server;

	public World(Server server) {
		this.server = server;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print("[" + location.at + "] sound " + sound);
	}
}
