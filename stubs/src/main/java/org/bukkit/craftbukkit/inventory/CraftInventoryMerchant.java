// Stand-in for CraftBukkit: an open trade window on a villager.
package org.bukkit.craftbukkit.inventory;

import net.minecraft.world.inventory.MerchantContainer;
import org.bukkit.craftbukkit.entity.CraftVillager;
import org.bukkit.inventory.MerchantInventory;

public record CraftInventoryMerchant(CraftVillager getMerchant, MerchantContainer getInventory) implements MerchantInventory {
    public CraftInventoryMerchant(CraftVillager villager) {
        this(villager, new MerchantContainer());
    }

    public int getSelectedRecipeIndex() {
        return getInventory.selected;
    }
}
