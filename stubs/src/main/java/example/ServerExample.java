// Example, not part of the plug-in: plays the server's part on the stand-in host and runs each job once.
package example;

import java.io.File;
import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Server;
import org.bukkit.craftbukkit.entity.*;
import org.bukkit.inventory.*;

public final class ServerExample {
    public static void main(String[] args) throws Exception {
        File data = Files.createTempDirectory("vte").toFile();
        Server server = new Server(true);
        server.enable(data);
        CraftVillager villager = new CraftVillager(new MerchantRecipe(new ItemStack("bread", 6)),
                new MerchantRecipe(new ItemStack("map", 1)));
        CraftPlayer op = new CraftPlayer(true, villager), buyer = new CraftPlayer(false, null);
        for (String limit : new String[] {"1 2 2s", "2 1 never shared", "3 1 1h"}) server.dispatch(op, "vte limit " + limit);
        System.out.println("op got " + op.messages());
        var window = server.openTrade(buyer, villager);
        for (int trade = 0; trade < 2; trade++) {
            while (server.click(buyer, window, trade, false)) System.out.println("bought " + (trade + 1));
        }
        buyer.getHandle().shown.forEach(offer -> System.out.println("shown " + offer.getResult().type + " " + offer.getResult().lore));
        Thread.sleep(2_100);
        System.out.println("restocked, trade 1 bought: " + server.click(buyer, server.openTrade(buyer, villager), 0, false));
        server.disable();
        server.enable(data);
        System.out.println("buyer got " + buyer.messages() + ", after a restart: "
                + PlaceholderAPI.setPlaceholders(buyer, "%vte_stock_1_1% %vte_restock_1_1% %vte_stock_1_2% %vte_restock_1_2%"));
    }
}
