// Stand-in for the Bukkit API's JavaPlugin: what the stand-in server hands a plug-in it loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;
	private final Logger logger = Logger.getAnonymousLogger();

	/** Called by the server before onEnable. */
	public void init(final Server server, final String name, File dataFolder) {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				server.print("[" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Reads only the file, unlike Bukkit, which also takes defaults from the jar's config.yml.
	 */
	public FileConfiguration getConfig() {
		if (config == null)
			config = FileConfiguration.load(configFile);
		return config;
	}

	/**
	 * A write failure throws here; Bukkit logs it instead.
	 */
	public void saveConfig() {
		getConfig().save(configFile);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
