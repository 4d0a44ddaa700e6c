// Stand-in for CraftBukkit: a villager with a UUID and trades.
package org.bukkit.craftbukkit.entity;

import java.util.*;

import net.minecraft.world.item.trading.*;
import org.bukkit.craftbukkit.inventory.*;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.MerchantRecipe;

public record CraftVillager(UUID getUniqueId, List<MerchantRecipe> recipes) implements Villager, CraftMerchant {
    public CraftVillager(MerchantRecipe... recipes) {
        this(UUID.randomUUID(), List.of(recipes));
    }

    public MerchantRecipe getRecipe(int i) {
        return recipes.get(i);
    }

    public int getRecipeCount() {
        return recipes.size();
    }

    public Merchant getMerchant() {
        // Builds new offers on every call, so edits to them are lost, whereas a real villager
        // keeps its own list.
        return () -> {
            MerchantOffers offers = new MerchantOffers();
            for (MerchantRecipe r : recipes) offers.add(new MerchantOffer(CraftItemStack.asNMSCopy(r.getResult())));
            return offers;
        };
    }
}
