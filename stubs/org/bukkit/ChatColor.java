// Stand-in for the Bukkit API's ChatColor: each colour reads as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GRAY('7'), WHITE('f'), BOLD('l'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
