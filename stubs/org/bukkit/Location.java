// Stand-in for the Bukkit API's Location: a place in the world, named by the player who stands there.
package org.bukkit;

public class Location {
	private final World world;
	final String at;

	public Location(World world, String at) {
		this.world = world;
		this.at = at;
	}

	public World getWorld() {
		return world;
	}
}
