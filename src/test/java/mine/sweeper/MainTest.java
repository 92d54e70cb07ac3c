package mine.sweeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the stand-in server, driven by the lines the README's start reads. */
class MainTest {
	@TempDir
	File dir;
	Server server;
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	/** Starts a stand-in server in dir, as after a restart when one ran there before. */
	void start() throws Exception {
		server = new Server(dir, new PrintStream(bytes, true, "UTF-8"));
		server.enable();
		Main.lost.clear();
	}

	/** What the server printed for these typed lines. */
	String type(String... lines) throws Exception {
		bytes.reset();
		for (String line : lines)
			server.type(line);
		return bytes.toString("UTF-8");
	}

	/** Makes the next pane clicks draw this value from 0 to 99. */
	void roll(int value) throws Exception {
		Field f = Main.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(null, new Random() {
			@Override
			public int nextInt(int bound) {
				return value;
			}
		});
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "plugins/MineSweeper/config.yml").toPath()), "UTF-8");
	}

	/** The slot's material, display name and lore. */
	String slot(int i) {
		ItemStack item = Main.inv3.getItem(i);
		if (item == null)
			return null;
		ItemMeta meta = item.getItemMeta();
		return item.getType() + " " + meta.getDisplayName() + (meta.getLore() == null ? "" : " " + meta.getLore());
	}

	@Test
	void enableLoadsThePlugInFromPluginYml() throws Exception {
		start();
		assertEquals("[MineSweeper] MineSweeper Enabled!\n", bytes.toString("UTF-8"));
	}

	@Test
	void msOpensTheWindowWithPermissionOnly() throws Exception {
		start();
		assertEquals("[Alex] opens §aMineSweeper\n", type("perm Alex minesweeper.use", "chat Alex /ms"));
		for (int i = 0; i < 54; i++)
			if (i % 9 < 6)
				assertEquals("THIN_GLASS §a Click Me ", slot(i), "slot " + i);
			else if (i != 25 && i != 26 && i != 53)
				assertNull(slot(i), "slot " + i);
		assertEquals("BOOK §aHow to play!", slot(25).substring(0, 19));
		assertEquals("ANVIL §cExit game!", slot(26));
		assertEquals("SKULL_ITEM §aAlex [§7Coins : §a0]", slot(53));
		assertEquals("[Bob] §c§o You do not have permission to use MineSweeper!\n", type("chat Bob /ms"));
		assertEquals("", type("ms"));
	}

	@Test
	void minesweeperOpensTheSameWindowWithPermissionOnly() throws Exception {
		start();
		assertEquals("[Alex] opens §aMineSweeper\n", type("perm Alex minesweeper.use", "chat Alex /minesweeper"));
		assertEquals("[Bob] §c§o You do not have permission to use MineSweeper!\n", type("chat Bob /minesweeper"));
	}

	@Test
	void coinsAndAddNeedTheirPermissionsAndOutliveARestart() throws Exception {
		start();
		assertEquals("[Alex] §a You now have 1 coins\n[Alex] §a You now have 2 coins\n[Alex] §a Coins : §f2\n",
				type("perm Alex coins.add", "perm Alex coins.check", "chat Alex /add", "chat Alex /add", "chat Alex /coins"));
		assertEquals("[Bob] §c§o You do not have permission to use MineSweeper!\n"
				+ "[Carl] §c§o You do not have permission to use MineSweeper!\n",
				type("perm Bob coins.check", "chat Bob /add", "perm Carl coins.add", "chat Carl /coins"));
		start();
		assertEquals("[Alex] §a Coins : §f2\n", type("perm Alex coins.check", "chat Alex /coins"));
	}

	@Test
	void joinSeedsZeroCoinsThenShowsTheBalance() throws Exception {
		start();
		assertEquals("Alex joined the game\n", type("join Alex"));
		assertEquals("Alex: 0\n", config());
		start();
		assertEquals("§a You have 0 coins\n", type("join Alex"));
	}
}
