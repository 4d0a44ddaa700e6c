// Stand-in for the Bukkit API type of the same name.
package org.bukkit.command;

public class Command {}
