/*
 * Answers PlaceholderAPI requests under the vte identifier in the forms stock_<id>_<trade> and
 * restock_<id>_<trade>, where trade counts from 1. Each request finds the villager in the plugin's
 * registry, the limit in the listener's cached limits, then reads the count or restock time from
 * the plugin's TradeStock.
 */
package org.obvoza.villagertradeedit;

import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

final class VTEPlaceholders extends PlaceholderExpansion {

    private final VillagerTradeEdit plugin;
    private final VillagerEditListener listener;

    VTEPlaceholders(VillagerTradeEdit plugin, VillagerEditListener listener) {
        this.plugin = plugin;
        this.listener = listener;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "vte";
    }

    @Override
    public @NotNull String getAuthor() {
        return String.join(", ", plugin.getPluginMeta().getAuthors());
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getPluginMeta().getVersion();
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        String[] parts = params.split("_");
        // A param that isn't exactly three underscore-separated parts with a stock or restock
        // prefix returns null, leaving it unhandled.
        if (parts.length != 3 || !(parts[0].equals("stock") || parts[0].equals("restock"))) return null;

        int id, trade;
        try {
            id = Integer.parseInt(parts[1]);
            // Users count trades from 1 and stored limits from 0, e.g. stock_12_1 reads trade
            // index 0 of villager id 12.
            trade = Integer.parseInt(parts[2]) - 1;
        } catch (NumberFormatException e) {
            return null;
        }

        // Well-formed requests that can't be answered return an empty string rather than null:
        // advanced mode off, unknown villager, or no limit at that position.
        if (!plugin.isAdvancedMode()) return "";
        VillagerEntry villager = plugin.getVillagerRegistry().getById(id);
        if (villager == null) return "";
        List<TradeLimit> limits = listener.cachedLimits(villager.uuid());
        TradeLimit limit = trade >= 0 && trade < limits.size() ? limits.get(trade) : null;
        if (limit == null) return "";

        UUID buyer = player == null ? null : player.getUniqueId();
        // A per-player limit needs a player; a shared limit reads the null-player key whoever
        // asks.
        if (!limit.global() && buyer == null) return "";
        TradeStock stock = plugin.getTradeStock();

        if (parts[0].equals("stock")) {
            // E.g. a limit of 5 with 2 used gives "3/5".
            return (limit.limit() - stock.used(villager.uuid(), trade, buyer, limit)) + "/" + limit.limit();
        }
        if (limit.intervalMillis() == 0) return "never";
        long restockAt = stock.restockAt(villager.uuid(), trade, buyer, limit);
        // "ready" when no window is running; otherwise the countdown uses the system clock, not
        // TradeStock's clock, and shows at least 1s.
        return restockAt == 0 ? "ready" : TradeLimit.formatCountdown(restockAt - System.currentTimeMillis());
    }
}
