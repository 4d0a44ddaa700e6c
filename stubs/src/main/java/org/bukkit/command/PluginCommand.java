// Stand-in for the Bukkit API: a plugin.yml command, its usage and permission.
package org.bukkit.command;

public class PluginCommand extends Command {
    public final String usage, permission;
    public CommandExecutor executor;

    public PluginCommand(String usage, String permission) {
        this.usage = usage;
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
