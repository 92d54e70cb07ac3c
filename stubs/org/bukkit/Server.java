// Stand-in for the Bukkit Server and for the server program that hosts a plug-in: it loads the plug-in that
// plugin.yml names, fires its events, runs its commands and ticks, and is driven by typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World(this);
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = this::print;
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	/** A server that runs in the folder root and prints to out. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
	}

	/** Starts a server in the current folder, reads typed lines until input ends. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.type(line.trim());
			} catch (RuntimeException e) {
				server.print("error: " + e);
			}
	}

	/** Loads the plug-in that plugin.yml names and enables it. */
	@SuppressWarnings("unchecked")
	public void enable() throws IOException, ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) yml.get("commands");
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) yml.get("name"), new File(root, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	/** One typed line: join, perm, chat, click, show, wait, or a console command. */
	public void type(String line) {
		String[] w = line.split(" ", 3);
		Player p = w.length > 1 ? player(w[1]) : null;
		switch (w[0]) {
		case "":
			break;
		case "join":
			PlayerJoinEvent join = new PlayerJoinEvent(p, p.getName() + " joined the game");
			pluginManager.callEvent(join);
			if (join.getJoinMessage() != null)
				print(join.getJoinMessage());
			break;
		case "perm":
			p.grant(w[2]);
			break;
		case "chat":
			if (w[2].startsWith("/"))
				dispatch(p, w[2].substring(1));
			else
				print("<" + p.getName() + "> " + w[2]);
			break;
		case "click":
			if (p.getOpenInventory() == null) {
				print(p.getName() + " has no window open");
				break;
			}
			InventoryClickEvent click = new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(w[2]));
			pluginManager.callEvent(click);
			print("[" + p.getName() + "] click " + w[2] + (click.isCancelled() ? " cancelled" : " not cancelled"));
			break;
		case "show":
			Inventory inv = p.getOpenInventory();
			for (int i = 0; inv != null && i < inv.getSize(); i++) {
				ItemStack item = inv.getItem(i);
				if (item == null)
					continue;
				ItemMeta meta = item.getItemMeta();
				print(i + " " + item.getType() + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
						+ (meta.getLore() == null ? "" : " " + meta.getLore()));
			}
			break;
		case "wait":
			scheduler.advance(Long.parseLong(w[1]));
			break;
		default:
			dispatch(console, line.startsWith("/") ? line.substring(1) : line);
		}
	}

	/** Runs a command line for a sender when plugin.yml declares it. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] w = line.split(" ");
		if (!commands.containsKey(w[0].toLowerCase())) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		plugin.onCommand(sender, new Command(), w[0], Arrays.copyOfRange(w, 1, w.length));
		return true;
	}

	public Player player(String name) {
		if (!players.containsKey(name))
			players.put(name, new Player(this, name));
		return players.get(name);
	}

	public void print(String text) {
		out.println(text);
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(title, size);
	}
}
