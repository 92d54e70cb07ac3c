/*
 * Tests the MineSweeper plug-in by typing lines into a Server built in a temporary folder and
 * reading back what it prints. Each test calls start, may call roll, then calls type. Assertions
 * check the printed text, the slots of the static Main.inv window, the saved config.yml and the
 * static Main.lost list. Static state in Main outlives each server, so start clears it.
 */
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
	/**
	 * JUnit gives each test its own empty folder, so config.yml exists only if an earlier start in
	 * the same test saved it.
	 */
	@TempDir
	File dir;
	Server server;
	/**
	 * Gathers all server output; type resets it, so each call returns only the lines its own input
	 * produced.
	 */
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	/** Starts a stand-in server in dir, as after a restart when one ran there before. */
	void start() throws Exception {
		// Autoflush is on, so every println reaches the buffer before type reads it.
		server = new Server(dir, new PrintStream(bytes, true, "UTF-8"));
		server.enable();
		// Main.lost is static, so without this an earlier test's cooldowns would carry into this
		// server.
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
		// The field is static, which is why set takes null as its target.
		Field f = Main.class.getDeclaredField("random");
		f.setAccessible(true);
		// Every nextInt returns the same value whatever the bound, so roll(13) makes each draw 13.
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
		ItemStack item = Main.inv.getItem(i);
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
		// Column is i % 9, so columns 0 to 5 hold panes; for example slot 15 is column 6 and must
		// be empty, apart from slots 25, 26 and 53.
		for (int i = 0; i < 54; i++)
			if (i % 9 < 6)
				assertEquals("THIN_GLASS §a Click Me ", slot(i), "slot " + i);
			else if (i != 25 && i != 26 && i != 53)
				assertNull(slot(i), "slot " + i);
		// Only the first 19 characters are compared, so the book's lore is not checked.
		assertEquals("BOOK §aHow to play!", slot(25).substring(0, 19));
		assertEquals("ANVIL §cExit game!", slot(26));
		assertEquals("SKULL_ITEM §aAlex [§7Coins : §a0]", slot(53));
		assertEquals("[Bob] §c§o You do not have permission to use MineSweeper!\n", type("chat Bob /ms"));
		// A bare line goes to the console as a command, and the plug-in answers the console with
		// nothing.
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
		// The second start reads the same folder, so the balance of 2 must come from the saved
		// file.
		start();
		assertEquals("[Alex] §a Coins : §f2\n", type("perm Alex coins.check", "chat Alex /coins"));
	}

	@Test
	void joinSeedsZeroCoinsThenShowsTheBalance() throws Exception {
		start();
		assertEquals("Alex joined the game\n", type("join Alex"));
		assertEquals("Alex: 0\n", config());
		start();
		// The key now exists, so the balance is sent; the join handler runs before the server
		// prints the join message.
		assertEquals("[Alex] §a You have 0 coins\nAlex joined the game\n", type("join Alex"));
	}

	@Test
	void aSafePanePaysOneCoinAndTheHeadShowsIt() throws Exception {
		start();
		// As these tests show, a draw of 13 gives a safe pane and 12 a mine.
		roll(13);
		assertEquals("[Alex] opens §aMineSweeper\n[Alex] click 0 cancelled\n",
				type("perm Alex minesweeper.use", "chat Alex /ms", "click Alex 0"));
		assertEquals("DIAMOND §c", slot(0));
		assertEquals("Alex: 1\n", config());
		assertEquals("SKULL_ITEM §aAlex [§7Coins : §a1]", slot(53));
	}

	@Test
	void aMineFillsTheBoardWithTntAndCoolsDownFor400Ticks() throws Exception {
		start();
		roll(12);
		type("perm Alex minesweeper.use", "chat Alex /ms");
		assertEquals("[Alex] §c§l You have lost the game try again later\n[Alex] click 4 cancelled\n", type("click Alex 4"));
		// Slots 0 to 52 all turn to TNT; only the head in slot 53 stays.
		for (int i = 0; i < 53; i++)
			assertEquals("TNT §c§l You lost! ", slot(i), "slot " + i);
		assertEquals("SKULL_ITEM §aAlex [§7Coins : §a0]", slot(53));
		// The cooldown lasts 400 ticks: nothing fires at 399, and the release comes at tick 400.
		assertEquals("", type("wait 399"));
		assertEquals("[Alex] §a§l You can now play MineSweeper again!\n[Alex] sound LEVEL_UP\n", type("wait 1"));
		assertEquals(Arrays.asList(), Main.lost);
	}

	@Test
	void aPlayerOnCooldownIsSentOutAndRevealsNothing() throws Exception {
		start();
		roll(12);
		type("perm Alex minesweeper.use", "chat Alex /ms", "click Alex 0");
		assertEquals("[Alex] opens §aMineSweeper\n[Alex] §c§l You are on a cooldown\n[Alex] closes §aMineSweeper\n"
				+ "[Alex] click 1 cancelled\n", type("chat Alex /ms", "click Alex 1"));
		// A player on cooldown reveals nothing, so slot 1 keeps its pane.
		assertEquals("THIN_GLASS §a Click Me ", slot(1));
		assertEquals(Arrays.asList("Alex"), Main.lost);
	}

	@Test
	void clicksOnOwnHeadBookDiamondEmptySlotAndTntAreCancelled() throws Exception {
		start();
		roll(13);
		type("perm Alex minesweeper.use", "chat Alex /ms", "click Alex 0");
		// Slot 6 is in column 6, so it is an empty slot; the click is still cancelled and no coin
		// is paid.
		assertEquals("[Alex] click 53 cancelled\n[Alex] click 25 cancelled\n[Alex] click 0 cancelled\n[Alex] click 6 cancelled\n",
				type("click Alex 53", "click Alex 25", "click Alex 0", "click Alex 6"));
		assertEquals("Alex: 1\n", config());
		roll(12);
		// Draw 12 on slot 1 fills the board with TNT, and 400 ticks end the cooldown before slot 2
		// is clicked.
		type("click Alex 1", "wait 400");
		assertEquals("[Alex] click 2 cancelled\n", type("click Alex 2"));
	}

	@Test
	void theAnvilClosesTheWindow() throws Exception {
		start();
		type("perm Alex minesweeper.use", "chat Alex /ms");
		assertEquals("[Alex] closes §aMineSweeper\n[Alex] click 26 cancelled\n", type("click Alex 26"));
	}
}
