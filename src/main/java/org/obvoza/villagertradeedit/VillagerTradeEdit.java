/*
 * The plugin's main class: loads config, villagers and stock, registers the listener, the command
 * and the placeholders, and saves the stock when it changed and on disable.
 */
package org.obvoza.villagertradeedit;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public final class VillagerTradeEdit extends JavaPlugin {

    /** Every five minutes at 20 ticks a second. */
    private static final long AUTOSAVE_TICKS = 6_000;
    /**
     * Read only in onEnable, so a later edit to the config has no effect until the plug-in is
     * enabled again.
     */
    private boolean advancedMode;
    private VillagerRegistry villagerRegistry;
    private TradeStock tradeStock;
    private File stockFile;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only if none exists; a missing advanced-mode key reads as
        // false.
        saveDefaultConfig();
        advancedMode = getConfig().getBoolean("advanced-mode");
        villagerRegistry = new VillagerRegistry(new File(getDataFolder(), "villagers.yml"));
        stockFile = new File(getDataFolder(), "stock.yml");
        // Takes its clock as a supplier, and a test passes one built on a hand-set value.
        tradeStock = new TradeStock(System::currentTimeMillis);
        tradeStock.load(stockFile);

        VillagerEditListener listener = new VillagerEditListener(this);
        getServer().getPluginManager().registerEvents(listener, this);
        getCommand("vte").setExecutor(listener);
        // Without PlaceholderAPI no expansion is registered, and the rest of the plug-in still
        // runs.
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new VTEPlaceholders(this, listener).register();
        }
        // Runs off the main thread every 6000 ticks, the first time after 6000, and writes only
        // when the stock reports changes.
        getServer().getScheduler().runTaskTimerAsynchronously(this, () -> {
            if (tradeStock.isDirty()) saveStock();
        }, AUTOSAVE_TICKS, AUTOSAVE_TICKS);
    }

    @Override
    public void onDisable() {
        // Saved on disable even when the stock has not changed.
        saveStock();
    }

    private void saveStock() {
        try {
            tradeStock.save(stockFile);
        } catch (IOException e) {
            getLogger().warning("Couldn't save stock.yml: " + e.getMessage());
        }
    }

    public boolean isAdvancedMode() {
        return advancedMode;
    }

    VillagerRegistry getVillagerRegistry() {
        return villagerRegistry;
    }

    TradeStock getTradeStock() {
        return tradeStock;
    }
}
