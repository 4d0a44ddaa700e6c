// Stand-in for the CraftBukkit type of the same name.
package org.bukkit.craftbukkit.inventory;

import net.minecraft.world.item.trading.Merchant;

public interface CraftMerchant {
    Merchant getMerchant();
}
