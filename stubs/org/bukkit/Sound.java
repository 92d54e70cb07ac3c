// Stand-in for the Bukkit API's Sound: only the sound MineSweeper plays.
package org.bukkit;

public enum Sound {
	LEVEL_UP
}
