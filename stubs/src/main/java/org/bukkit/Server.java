// Stand-in for the Paper server (a plain host, not a rebuilt server): loads the plug-in that plugin.yml
// names, dispatches commands, opens trade windows, clicks their result slot and runs ticks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.papermc.paper.plugin.configuration.PluginMeta;
import net.minecraft.world.inventory.MerchantMenu;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.craftbukkit.entity.CraftVillager;
import org.bukkit.craftbukkit.inventory.CraftInventoryMerchant;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(boolean placeholderApi) {
        if (placeholderApi) pluginManager.enabled.add("PlaceholderAPI");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Reads plugin.yml from the class path, creates its main class and enables it. */
    public JavaPlugin enable(File dataFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            yml = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) ->
                commands.put(name, new PluginCommand(c.get("usage"), c.get("permission"))));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        String name = (String) yml.get("name");
        plugin.init(this, dataFolder, new PluginMeta(name, (String) yml.get("version"), (List<String>) yml.get("authors")));
        plugin.onEnable();
        pluginManager.enabled.add(name);
        return plugin;
    }

    public void disable() {
        plugin.onDisable();
        pluginManager.enabled.remove(plugin.getPluginMeta().getName());
        pluginManager.listeners.clear();
        scheduler.cancelTasks();
        commands.clear();
    }

    /** Runs a typed command line such as "vte limit 1 2 30m" as the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!sender.hasPermission(command.permission)) {
            sender.sendMessage("You don't have permission to do that");
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    /** Opens the villager's trade window for the player, then runs one tick. */
    public CraftInventoryMerchant openTrade(Player player, CraftVillager villager) throws Exception {
        CraftInventoryMerchant window = new CraftInventoryMerchant(villager);
        if (player instanceof CraftPlayer craft) craft.getHandle().containerMenu = new MerchantMenu();
        pluginManager.callEvent(new InventoryOpenEvent(player, window));
        tick(1);
        return window;
    }

    /** Selects a trade and clicks the result slot, then runs one tick; true when not cancelled, so the trade is done. */
    public boolean click(Player player, CraftInventoryMerchant window, int index, boolean shift) throws Exception {
        window.getInventory().selected = index;
        var event = new InventoryClickEvent(player, window, 2, window.getMerchant().getRecipe(index).getResult(), shift, new boolean[1]);
        pluginManager.callEvent(event);
        tick(1);
        return !event.isCancelled();
    }

    public void tick(long ticks) {
        scheduler.tick(ticks);
    }
}
