// Stand-in for the Bukkit API's Player: what a player gets, and the windows opened and closed for them, is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private Inventory open;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** The console grants a permission node. */
	public void grant(String node) {
		permissions.add(node);
	}

	/**
	 * Only granted nodes count, unlike Bukkit, where operators and plugin.yml defaults also grant
	 * permissions.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public boolean performCommand(String command) {
		return server.dispatch(this, command);
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		server.print("[" + name + "] opens " + inventory.getName());
	}

	public void closeInventory() {
		if (open != null)
			server.print("[" + name + "] closes " + open.getName());
		open = null;
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public Location getLocation() {
		return new Location(server.getWorld(), name);
	}
}
