// Stand-in for the Bukkit API: the host hands the plug-in its server, data folder and meta.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import io.papermc.paper.plugin.configuration.PluginMeta;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private PluginMeta meta;

    public final void init(Server server, File dataFolder, PluginMeta meta) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.meta = meta;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginMeta getPluginMeta() {
        return meta;
    }

    public Logger getLogger() {
        return Logger.getLogger(meta.getName());
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        // Rereads the file on each call, so changes to a returned config are not kept, while
        // Bukkit loads it once, caches it and adds the jar's defaults.
        return YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
