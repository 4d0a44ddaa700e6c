/*
 * Counts purchases of limited trades, keyed by villager, trade index and either the buyer or, for
 * shared limits, no player. Each entry holds a use count and the time its window restocks; reads
 * treat a passed time as fresh and tryPurchase replaces such an entry on the next buy, so no
 * background task is needed. A dirty flag tracks unsaved changes, and save and load write and read
 * a YAML file keyed by the encoded key.
 */
package org.obvoza.villagertradeedit;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.LongSupplier;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class TradeStock {

    private static final Logger LOGGER = Logger.getLogger("VillagerTradeEdit");
    /**
     * Current time in milliseconds; stored restock times are built from it and saved, so it needs
     * the same time base across restarts.
     */
    private final LongSupplier clock;

    /**
     * player is null for shared limits and encoded as "*", keeping three colon-separated fields
     * since UUID text has no colons.
     */
    private record Key(UUID villager, int index, UUID player) {
        String encode() {
            return villager + ":" + index + ":" + (player == null ? "*" : player);
        }

        static Key decode(String s) {
            // Malformed text throws IllegalArgumentException or ArrayIndexOutOfBoundsException,
            // which load catches per key.
            String[] f = s.split(":");
            return new Key(UUID.fromString(f[0]), Integer.parseInt(f[1]),
                    f[2].equals("*") ? null : UUID.fromString(f[2]));
        }
    }

    private record Entry(int uses, long restockAt) {
        boolean restocked(long now) {
            // A restockAt of 0 means the window never ends, so a lifetime cap never resets.
            return restockAt != 0 && now >= restockAt;
        }
    }

    private final Map<Key, Entry> entries = new ConcurrentHashMap<>();
    private final AtomicBoolean dirty = new AtomicBoolean(false);

    public TradeStock(LongSupplier clock) {
        this.clock = clock;
    }

    private static Key key(UUID villager, int index, UUID player, TradeLimit limit) {
        // Shared limits use one null-player key, so every buyer draws from the same count.
        return new Key(villager, index, limit.global() ? null : player);
    }

    /** Purchases used in the current window; an elapsed window reads as fresh, so lazy restock needs no scanner. */
    public int used(UUID villager, int index, UUID player, TradeLimit limit) {
        Entry e = entries.get(key(villager, index, player, limit));
        return e == null || e.restocked(clock.getAsLong()) ? 0 : e.uses;
    }

    /** When the window restocks, or {@code 0} when fresh. */
    public long restockAt(UUID villager, int index, UUID player, TradeLimit limit) {
        Entry e = entries.get(key(villager, index, player, limit));
        return e == null || e.restocked(clock.getAsLong()) ? 0 : e.restockAt;
    }

    /** The atomic read-modify-write that keeps concurrent buyers from overdrawing a limit. */
    public boolean tryPurchase(UUID villager, int index, UUID player, TradeLimit limit) {
        long now = clock.getAsLong();
        // A one-element array lets the lambda report the outcome, since captured locals must be
        // effectively final.
        boolean[] bought = {false};
        // ConcurrentHashMap.compute runs this atomically per key, so two buyers can't both read
        // the same count and both succeed.
        entries.compute(key(villager, index, player, limit), (k, e) -> {
            // An interval of 0 means the window never restocks.
            if (e == null || e.restocked(now)) {
                // A window starts at the first purchase, e.g. an hourly limit bought at time T
                // restocks at T + 3_600_000.
                e = new Entry(0, limit.intervalMillis() == 0 ? 0 : now + limit.intervalMillis());
            }
            // At the cap the entry is returned unchanged, so a full window keeps its restock time.
            if (e.uses >= limit.limit()) return e;
            bought[0] = true;
            return new Entry(e.uses + 1, e.restockAt);
        });
        if (bought[0]) dirty.set(true);
        return bought[0];
    }

    /** Drops all of a villager's entries. */
    public void clearVillager(UUID villager) {
        // Removing from the key set drops the mapped entries; dirty is set only if something was
        // removed.
        if (entries.keySet().removeIf(k -> k.villager.equals(villager))) dirty.set(true);
    }

    int size() {
        return entries.size();
    }

    public boolean isDirty() {
        return dirty.get();
    }

    /**
     * Cleared before the write so purchases racing the save re-dirty rather than being lost,
     * but restored on failure so a failed write is retried on a later save.
     */
    public synchronized void save(File file) throws IOException {
        dirty.set(false);
        long now = clock.getAsLong();
        // Elapsed windows are pruned first; reads already treat them as fresh, so dropping them
        // changes no answer.
        entries.values().removeIf(entry -> entry.restocked(now));
        YamlConfiguration cfg = new YamlConfiguration();
        for (Map.Entry<Key, Entry> e : entries.entrySet()) {
            // Key text holds no dots, so the dot only separates the section from its uses and
            // restockAt fields.
            String base = e.getKey().encode() + ".";
            cfg.set(base + "uses", e.getValue().uses);
            cfg.set(base + "restockAt", e.getValue().restockAt);
        }
        try {
            cfg.save(file);
        } catch (IOException ex) {
            dirty.set(true);
            throw ex;
        }
    }

    public synchronized void load(File file) {
        // Entries are dropped first, so a missing file leaves an empty store.
        entries.clear();
        if (!file.exists()) return;
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        for (String k : cfg.getKeys(false)) {
            ConfigurationSection s = cfg.getConfigurationSection(k);
            // Top-level values that aren't sections are ignored, and a bad key is logged and
            // skipped so one corrupt entry doesn't stop the rest.
            if (s == null) continue;
            try {
                entries.put(Key.decode(k), new Entry(s.getInt("uses"), s.getLong("restockAt")));
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                LOGGER.warning("Skipping malformed stock entry " + k + ": " + e.getMessage());
            }
        }
    }
}
