// Stand-in for the Bukkit API's Command: the command that plugin.yml declares.
package org.bukkit.command;

public class Command {
}
