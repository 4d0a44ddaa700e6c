/*
 * Runs /vte limit, counts and caps purchases of limited trades, and shows their stock in the open
 * trade window.
 */
package org.obvoza.villagertradeedit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;

/**
 * Both the listener and the /vte executor, so the command and the clicks share one limits cache,
 * which is filled from the registry on first use and replaced per villager by /vte limit.
 */
final class VillagerEditListener implements Listener, CommandExecutor {

    /**
     * The raw slot of the trade window's output; clicks on the payment slots or on the player's
     * inventory are ignored.
     */
    private static final int RESULT_SLOT = 2;
    private final VillagerTradeEdit plugin;
    private final OfferRefresher refresher = new OfferRefresher();
    /**
     * A villager without a registry entry caches an empty list and is not looked up again until
     * /vte limit replaces that list.
     */
    private final Map<UUID, List<TradeLimit>> limits = new ConcurrentHashMap<>();

    VillagerEditListener(VillagerTradeEdit plugin) {
        this.plugin = plugin;
    }

    /** Limits by trade position, null for no limit; empty when the villager has none. */
    List<TradeLimit> cachedLimits(UUID villager) {
        return limits.computeIfAbsent(villager, uuid -> {
            VillagerEntry entry = plugin.getVillagerRegistry().getByUuid(uuid);
            return entry == null ? List.of() : TradeLimit.decode(entry.limits());
        });
    }

    private TradeLimit limitAt(UUID villager, int index) {
        List<TradeLimit> list = cachedLimits(villager);
        // Positions outside the list, negative ones included, mean no limit, so the list only
        // needs to reach the last limited trade.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A false return makes the server send the usage line, as with '/vte limit 1'.
        if (args.length < 4 || !args[0].equalsIgnoreCase("limit")) return false;
        if (!(sender instanceof Player player) || !(player.getTargetEntity(5) instanceof Villager villager)) {
            sender.sendMessage("Look at a villager first");
            return true;
        }
        int trade;
        TradeLimit limit;
        try {
            // Parse errors carry a message for the sender; '1 1 0s', for example, gets 'Restock
            // must be at least 1s'.
            trade = TradeLimit.parseUses(args[1]);
            limit = new TradeLimit(TradeLimit.parseUses(args[2]), TradeLimit.parseInterval(args[3]),
                    args.length > 4 && args[4].equalsIgnoreCase("shared"));
        } catch (IllegalArgumentException e) {
            sender.sendMessage(e.getMessage());
            return true;
        }
        // Trade counts from 1 here and from 0 everywhere else; with two recipes, '3 1 1h' gets
        // 'Trade must be 1 to 2'.
        if (trade < 1 || trade > villager.getRecipeCount()) {
            sender.sendMessage("Trade must be 1 to " + villager.getRecipeCount());
            return true;
        }
        UUID uuid = villager.getUniqueId();
        // The cached list may be the immutable empty one, so a copy is padded with nulls: setting
        // trade 2 on a villager with no limits gives [null, limit].
        List<TradeLimit> updated = new ArrayList<>(cachedLimits(uuid));
        while (updated.size() < trade) updated.add(null);
        updated.set(trade - 1, limit);
        // Keeps the villager's id if it has one, else takes the next free one, and the reply shows
        // that id.
        VillagerEntry entry = plugin.getVillagerRegistry().store(uuid, TradeLimit.encode(updated));
        limits.put(uuid, updated);
        // The counts for all of this villager's trades are cleared, so a changed limit starts
        // full.
        plugin.getTradeStock().clearVillager(uuid);
        sender.sendMessage("Villager #" + entry.id() + " trade " + trade + ": " + limit.describe());
        return true;
    }

    @EventHandler
    public void onOpen(InventoryOpenEvent event) {
        if (event.getInventory() instanceof MerchantInventory open && event.getPlayer() instanceof Player player) {
            refreshLater(player, open, false);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        ItemStack taken = event.getCurrentItem();
        // Only a non-empty take from the result slot of a villager's window counts, and with
        // advanced mode off nothing is counted or refused.
        if (!plugin.isAdvancedMode() || event.getRawSlot() != RESULT_SLOT || taken == null || taken.isEmpty()
                || !(event.getInventory() instanceof MerchantInventory open)
                || !(open.getMerchant() instanceof Villager villager)
                || !(event.getWhoClicked() instanceof Player player)) return;
        int index = open.getSelectedRecipeIndex();
        TradeLimit limit = limitAt(villager.getUniqueId(), index);
        if (limit == null) return;
        TradeStock stock = plugin.getTradeStock();
        // A shift-click would take many results in one go, so it is refused outright.
        if (event.isShiftClick() || !stock.tryPurchase(villager.getUniqueId(), index, player.getUniqueId(), limit)) {
            event.setCancelled(true);
            long restockAt = stock.restockAt(villager.getUniqueId(), index, player.getUniqueId(), limit);
            // A zero interval is a limit that never restocks, so no countdown is shown.
            player.sendMessage(limit.intervalMillis() == 0 ? "Sold out for good"
                    : "Sold out, restocks in " + TradeLimit.formatCountdown(restockAt - System.currentTimeMillis()));
            refreshLater(player, open, true);
            return;
        }
        refreshLater(player, open, false);
    }

    /**
     * runTask defers the refresh to the next tick, after this event is handled, so the lore
     * includes the purchase just counted.
     */
    private void refreshLater(Player player, MerchantInventory open, boolean resync) {
        plugin.getServer().getScheduler().runTask(plugin, () -> refresh(player, open, resync));
    }

    private void refresh(Player player, MerchantInventory open, boolean resync) {
        if (!plugin.isAdvancedMode() || !(open.getMerchant() instanceof Villager villager)) return;
        UUID uuid = villager.getUniqueId();
        Map<Integer, ItemStack> shown = new HashMap<>();
        TradeStock stock = plugin.getTradeStock();
        // Only limited trades get lore; 2 per 1h with one bought shows 'Stock: 1/2' and 'Restocks
        // in 1h', and a restock time of 0 shows 'Restocks every 1h'.
        for (int i = 0; i < villager.getRecipeCount(); i++) {
            TradeLimit limit = limitAt(uuid, i);
            if (limit == null) continue;
            long restockAt = stock.restockAt(uuid, i, player.getUniqueId(), limit);
            // Cloned, so the lore goes on the copy sent to this player and not on the villager's
            // recipe.
            ItemStack result = villager.getRecipe(i).getResult().clone();
            result.setLore(List.of(limit.describe(),
                    "Stock: " + (limit.limit() - stock.used(uuid, i, player.getUniqueId(), limit)) + "/" + limit.limit(),
                    restockAt == 0 ? "Restocks " + TradeLimit.describeInterval(limit.intervalMillis())
                            : "Restocks in " + TradeLimit.formatCountdown(restockAt - System.currentTimeMillis())));
            shown.put(i, result);
        }
        // A villager without limited trades keeps the offers as the server sent them.
        if (!shown.isEmpty()) refresher.refresh(player, villager, open, shown, resync);
    }
}
