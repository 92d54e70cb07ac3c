// Stand-in for the Bukkit API's Material: only the kinds MineSweeper uses.
package org.bukkit;

public enum Material {
	TNT, SKULL_ITEM, DIAMOND, THIN_GLASS, BOOK, ANVIL, AIR
}
