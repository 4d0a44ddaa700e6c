// Stand-in for the CraftBukkit type of the same name: a villager with a UUID and trades.
package org.bukkit.craftbukkit.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import org.bukkit.craftbukkit.inventory.CraftItemStack;
import org.bukkit.craftbukkit.inventory.CraftMerchant;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.MerchantRecipe;

public record CraftVillager(UUID getUniqueId, List<MerchantRecipe> recipes) implements Villager, CraftMerchant {
    public CraftVillager(MerchantRecipe... recipes) {
        this(UUID.randomUUID(), List.of(recipes));
    }

    @Override
    public MerchantRecipe getRecipe(int i) {
        return recipes.get(i);
    }

    @Override
    public int getRecipeCount() {
        return recipes.size();
    }

    @Override
    public Merchant getMerchant() {
        return () -> {
            MerchantOffers offers = new MerchantOffers();
            for (MerchantRecipe r : recipes) offers.add(new MerchantOffer(CraftItemStack.asNMSCopy(r.getResult())));
            return offers;
        };
    }
}
