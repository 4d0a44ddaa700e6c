// Stand-in for the Paper server (a plain host): loads the plugin.yml plug-in, runs commands and trade clicks.
package org.bukkit;

import java.io.*;
import java.util.*;

import io.papermc.paper.plugin.configuration.PluginMeta;
import net.minecraft.world.inventory.MerchantMenu;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.craftbukkit.inventory.CraftInventoryMerchant;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.*;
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

    public void enable(File dataFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            yml = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) ->
                commands.put(name, new PluginCommand(c.get("usage"), c.get("permission"))));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, dataFolder, new PluginMeta((String) yml.get("name"), (String) yml.get("version"), (List<String>) yml.get("authors")));
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
        pluginManager.listeners.clear();
        scheduler.cancelTasks();
        commands.clear();
    }

    /**
     * Unlike Bukkit's dispatchCommand, which returns false for an unknown command, this fails on a
     * null command; words are split on single spaces only.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        // Checks the permission even when plugin.yml sets none, passing null to hasPermission,
        // whereas Bukkit skips the check then.
        if (!sender.hasPermission(command.permission)) {
            sender.sendMessage("You don't have permission to do that");
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    public CraftInventoryMerchant openTrade(Player player, CraftVillager villager) throws Exception {
        CraftInventoryMerchant window = new CraftInventoryMerchant(villager);
        if (player instanceof CraftPlayer craft) craft.getHandle().containerMenu = new MerchantMenu();
        pluginManager.callEvent(new InventoryOpenEvent(player, window));
        scheduler.tick(1);
        return window;
    }

    public boolean click(Player player, CraftInventoryMerchant window, int index, boolean shift) throws Exception {
        window.getInventory().selected = index;
        var event = new InventoryClickEvent(player, window, 2,
                window.getMerchant().getRecipe(index).getResult(), shift, new boolean[1]);
        pluginManager.callEvent(event);
        scheduler.tick(1);
        return !event.isCancelled();
    }
}
