/*
 * Villagers with limits, by short id and by UUID, kept in villagers.yml as <id>.uuid and
 * <id>.limits. A villager keeps its id when its limits change; a new one gets the next free id.
 */
package org.obvoza.villagertradeedit;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

final class VillagerRegistry {

    private static final Logger LOGGER = Logger.getLogger("VillagerTradeEdit");
    private final File file;
    private final Map<Integer, VillagerEntry> byId = new ConcurrentHashMap<>();
    private final Map<UUID, VillagerEntry> byUuid = new ConcurrentHashMap<>();

    VillagerRegistry(File file) {
        this.file = file;
        if (!file.exists()) return;
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        for (String k : cfg.getKeys(false)) {
            ConfigurationSection s = cfg.getConfigurationSection(k);
            if (s == null) continue;
            try {
                String limits = s.getString("limits");
                // Decoded only so a corrupt entry is skipped here.
                TradeLimit.decode(limits);
                put(new VillagerEntry(Integer.parseInt(k), UUID.fromString(s.getString("uuid")), limits));
            } catch (RuntimeException e) {
                LOGGER.warning("Skipping malformed villager entry " + k + ": " + e.getMessage());
            }
        }
    }

    VillagerEntry getById(int id) {
        return byId.get(id);
    }

    VillagerEntry getByUuid(UUID uuid) {
        return byUuid.get(uuid);
    }

    /** Stores a villager's encoded limits and saves the file; returns the entry with its id. */
    synchronized VillagerEntry store(UUID uuid, String limits) {
        VillagerEntry old = byUuid.get(uuid);
        int id = old != null ? old.id() : byId.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
        VillagerEntry entry = new VillagerEntry(id, uuid, limits);
        put(entry);
        YamlConfiguration cfg = new YamlConfiguration();
        for (VillagerEntry e : byId.values()) {
            cfg.set(e.id() + ".uuid", e.uuid().toString());
            cfg.set(e.id() + ".limits", e.limits());
        }
        try {
            cfg.save(file);
        } catch (IOException ex) {
            LOGGER.warning("Couldn't save " + file + ": " + ex.getMessage());
        }
        return entry;
    }

    private void put(VillagerEntry entry) {
        byId.put(entry.id(), entry);
        byUuid.put(entry.uuid(), entry);
    }
}
