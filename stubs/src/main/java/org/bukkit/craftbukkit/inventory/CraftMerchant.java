// Stand-in for CraftBukkit.
package org.bukkit.craftbukkit.inventory;

import net.minecraft.world.item.trading.Merchant;

public interface CraftMerchant {
    Merchant getMerchant();
}
