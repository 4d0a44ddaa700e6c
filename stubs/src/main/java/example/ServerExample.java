// Example, not part of the plug-in: plays the server's part on the stand-in host and runs each job once.
package example;

import java.io.File;
import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPI;
import net.minecraft.world.item.trading.MerchantOffer;
import org.bukkit.Server;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.craftbukkit.entity.CraftVillager;
import org.bukkit.craftbukkit.inventory.CraftInventoryMerchant;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;

public final class ServerExample {
    private static final String PLACEHOLDERS = "%vte_stock_1_1% %vte_restock_1_1% %vte_stock_1_2% %vte_restock_1_2% %vte_stock_1%";

    public static void main(String[] args) throws Exception {
        File data = Files.createTempDirectory("vte").toFile();
        Server server = new Server(true);
        server.enable(data);
        CraftVillager villager = new CraftVillager(new MerchantRecipe(new ItemStack("bread", 6)),
                new MerchantRecipe(new ItemStack("emerald", 1)), new MerchantRecipe(new ItemStack("map", 1)));
        CraftPlayer op = new CraftPlayer(true, villager);
        for (String line : new String[] {"vte limit 1 2 2s", "vte limit 2 1 never shared", "vte limit 4 1 1h"}) {
            server.dispatch(op, line);
        }
        System.out.println("op got " + op.messages());
        CraftPlayer alice = new CraftPlayer(false, null);
        for (CraftPlayer buyer : new CraftPlayer[] {alice, new CraftPlayer(false, null)}) {
            CraftInventoryMerchant window = server.openTrade(buyer, villager);
            for (int trade = 0; trade < 2; trade++) {
                while (server.click(buyer, window, trade, false)) System.out.println("bought trade " + (trade + 1));
            }
            report(buyer);
        }
        Thread.sleep(2_100);
        System.out.println("after the restock, trade 1 bought again: "
                + server.click(alice, server.openTrade(alice, villager), 0, false));
        report(alice);
        server.disable();
        server.enable(data);
        System.out.println("after disable and enable: " + PlaceholderAPI.setPlaceholders(alice, PLACEHOLDERS));
    }

    private static void report(CraftPlayer buyer) {
        System.out.println("buyer " + buyer.getUniqueId() + " is shown:");
        for (MerchantOffer offer : buyer.getHandle().shown) {
            System.out.println("  " + offer.getResult().type + " " + offer.getResult().lore);
        }
        System.out.println("  messages " + buyer.messages() + ", placeholders " + PlaceholderAPI.setPlaceholders(buyer, PLACEHOLDERS));
    }
}
