// Stand-in for the Bukkit API, reading and writing YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    public void save(File file) throws IOException {
        // Fails when the folder is missing, whereas Bukkit creates missing parent folders first.
        Files.writeString(file.toPath(), new Yaml().dump(data));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration cfg = new YamlConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<?, ?> map = new Yaml().load(in);
            if (map != null) map.forEach((k, v) -> cfg.data.put(String.valueOf(k), v));
        } catch (IOException | RuntimeException e) {
            Logger.getLogger("YamlConfiguration").warning("Cannot load " + file + ": " + e);
        }
        return cfg;
    }
}
