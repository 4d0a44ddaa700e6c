/*
 * Drives the whole plug-in through the stub server. Each test enables it on a fresh temporary
 * folder, sets limits by dispatching /vte limit as an op who looks at a two-trade villager, and
 * buys by opening a trade window and clicking its result slot. A purchase counts as granted when
 * the click event is not cancelled. The tests then check the messages, the offers last sent to the
 * buyer and PlaceholderAPI results. The last two tests call TradeLimit and TradeStock directly,
 * the final one with a hand-set clock.
 */
package org.obvoza.villagertradeedit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Server;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {
    @TempDir File data;
    Server server = new Server(true);
    CraftVillager villager = new CraftVillager(new MerchantRecipe(new ItemStack("bread", 1)),
            new MerchantRecipe(new ItemStack("map", 1)));
    /**
     * op has every permission and targets the villager; buyer has none and looks at nothing, so
     * only op can run /vte.
     */
    CraftPlayer op = new CraftPlayer(true, villager), buyer = new CraftPlayer(false, null);

    void start(String... limits) throws Exception {
        server.enable(data);
        limit(limits);
    }

    void limit(String... limits) {
        for (String limit : limits) server.dispatch(op, "vte limit " + limit);
    }

    /**
     * Opens a new window each time, so the open refresh runs before the click.
     */
    boolean buy(Player player, int trade) throws Exception {
        return server.click(player, server.openTrade(player, villager), trade, false);
    }

    String ph(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }

    /**
     * Trade is 0-based here; this reads lore from the offers last sent to the buyer and fails if
     * none were sent.
     */
    String lore(int trade) {
        return buyer.getHandle().shown.get(trade).getResult().lore.toString();
    }

    @Test
    void enableRegistersAllAndDisableSaves() throws Exception {
        start("1 2 1h");
        assertTrue(new File(data, "config.yml").exists());
        buy(buyer, 0);
        File stock = new File(data, "stock.yml");
        // 6000 ticks is one autosave period, so the changed stock is written; deleting it then
        // shows that disable writes it again.
        server.getScheduler().tick(6_000);
        assertTrue(stock.delete());
        server.disable();
        assertTrue(stock.exists());
    }

    @Test
    void limitCommandStoresOrExplains() throws Exception {
        start("2 1 never shared");
        buy(buyer, 1);
        // A new limit on trade 2, a zero restock, a trade past the two recipes, and too few words
        // for the usage line.
        limit("2 3 30m shared", "1 1 0s", "3 1 1h", "1");
        CraftPlayer away = new CraftPlayer(true, null);
        server.dispatch(away, "vte limit 1 1 1h");
        assertEquals(List.of("Villager #1 trade 2: 1 total, everyone shares", "Villager #1 trade 2: 3 per 30m, everyone shares",
                "Restock must be at least 1s", "Trade must be 1 to 2",
                "/vte limit <trade> <uses> <restock> [shared]"), op.messages());
        assertEquals(List.of("Look at a villager first"), away.messages());
        // Trade 1 is stored as '-' for no limit, and 30m as 1800000 ms.
        assertEquals("-;3,1800000,G", new VillagerRegistry(new File(data, "villagers.yml")).getById(1).limits());
        // Changing the limit clears the earlier purchase, and a shared limit answers even without
        // a player.
        assertEquals("3/3", ph(null, "%vte_stock_1_2%"));
    }

    @Test
    void purchaseRefusedAtCapOrOnShiftClick() throws Exception {
        start("1 2 1h");
        var window = server.openTrade(buyer, villager);
        // With a limit of 2, a plain click counts, a shift-click is refused without counting, the
        // next plain click counts, and the third is refused.
        assertTrue(server.click(buyer, window, 0, false));
        assertFalse(server.click(buyer, window, 0, true));
        assertTrue(server.click(buyer, window, 0, false));
        assertFalse(server.click(buyer, window, 0, false));
        // Trade 2 has no limit, and op keeps his own count of trade 1.
        assertTrue(server.click(buyer, window, 1, false));
        assertTrue(buy(op, 0));
        assertEquals(List.of("Sold out, restocks in 1h", "Sold out, restocks in 1h"), buyer.messages());
    }

    @Test
    void windowShowsStockLore() throws Exception {
        start("1 2 1h");
        buy(buyer, 1);
        // With no purchase of its own, the restock time is 0, so the lore says 'every'; after one
        // purchase a countdown shows.
        assertEquals("[2 per 1h, each player, Stock: 2/2, Restocks every 1h]", lore(0));
        buy(buyer, 0);
        assertEquals("[2 per 1h, each player, Stock: 1/2, Restocks in 1h]", lore(0));
        assertEquals("[]", lore(1));
    }

    @Test
    void restockRefillsButNeverStaysSoldOut() throws Exception {
        // Trade 1 refills 1s after its single use; op used up trade 2's shared never-restocking
        // limit, so buyer is refused that trade too.
        start("1 1 1s", "2 1 never shared");
        buy(buyer, 0);
        buy(op, 1);
        Thread.sleep(1_100);
        assertTrue(buy(buyer, 0));
        assertFalse(buy(buyer, 1));
        assertEquals(List.of("Sold out for good"), buyer.messages());
    }

    @Test
    void limitsAndCountsSurviveRestartSkippingMalformed() throws Exception {
        start("2 2 1h");
        buy(buyer, 1);
        server.disable();
        // Both appended entries are malformed and are skipped while the good ones still load.
        Files.writeString(data.toPath().resolve("villagers.yml"), "9: {uuid: bad}\n", StandardOpenOption.APPEND);
        Files.writeString(data.toPath().resolve("stock.yml"), "x:1: {uses: 1}\n", StandardOpenOption.APPEND);
        start();
        // The buyer's purchase from before the restart still counts.
        assertEquals("1/2", ph(buyer, "%vte_stock_1_2%"));
    }

    @Test
    void placeholdersAnswerOrStayEmpty() throws Exception {
        start("2 1 never shared", "1 2 1h");
        buy(buyer, 0);
        // Villager 2 and trade 3 answer with empty strings, while a trade that is not a number
        // leaves the placeholder untouched.
        assertEquals("1/2 1h 1/1 never   %vte_stock_1_x%", ph(buyer, "%vte_stock_1_1% %vte_restock_1_1% "
                + "%vte_stock_1_2% %vte_restock_1_2% %vte_stock_2_1% %vte_stock_1_3% %vte_stock_1_x%"));
        // op bought nothing on trade 1, so no countdown runs.
        assertEquals("ready", ph(op, "%vte_restock_1_1%"));
        // A per-player limit has no answer without a player.
        assertEquals("", ph(null, "%vte_stock_1_1%"));
    }

    @Test
    void advancedModeOffCountsNothing() throws Exception {
        Files.writeString(data.toPath().resolve("config.yml"), "advanced-mode: false\n");
        start("1 1 1h");
        assertTrue(buy(buyer, 0));
        assertTrue(buy(buyer, 0));
        // With advanced mode off no refresh runs, so the buyer was never sent any offers.
        assertNull(buyer.getHandle().shown);
        assertEquals("", ph(buyer, "%vte_stock_1_1%"));
        assertEquals(List.of("Villager #1 trade 1: 1 per 1h, each player"), op.messages());
    }

    @Test
    void refresherSwitchesOffOnNonCraftPlayer() throws Exception {
        start("1 1 1h");
        // A player with no server handle is still capped, and afterwards the refresher sends no
        // lore even to a CraftPlayer.
        Player plain = new Player() {
            public UUID getUniqueId() { return new UUID(0, 1); }
            public Entity getTargetEntity(int maxDistance) { return null; }
            public void sendMessage(String message) {}
            public boolean hasPermission(String permission) { return false; }
        };
        assertTrue(buy(plain, 0));
        assertFalse(buy(plain, 0));
        buy(buyer, 0);
        assertNull(buyer.getHandle().shown);
    }

    @Test
    void countdownUnitsAndDecodeDash() {
        // 90061000 ms is 1d 1h 1m 1s, and only the two largest units show; a negative time still
        // shows 1s.
        assertEquals("1d 1h", TradeLimit.formatCountdown(90_061_000));
        assertEquals("1s", TradeLimit.formatCountdown(-5));
        assertEquals(Arrays.asList(null, null), TradeLimit.decode("-;-"));
    }

    /**
     * The clock read by the TradeStock in the final test.
     */
    long now = 1_000;

    @Test
    void fullWindowKeepsItsRestockTime() {
        TradeStock stock = new TradeStock(() -> now);
        TradeLimit limit = new TradeLimit(1, 1_000, false);
        UUID v = UUID.randomUUID();
        assertTrue(stock.tryPurchase(v, 0, v, limit));
        now = 1_500;
        assertFalse(stock.tryPurchase(v, 0, v, limit));
        // The window that opened at 1000 with a 1000 ms interval ends at 2000, and the refused
        // purchase at 1500 doesn't move that time.
        assertEquals(2_000, stock.restockAt(v, 0, v, limit));
    }
}
