// Stand-in for CraftBukkit.
package org.bukkit.craftbukkit.inventory;

import net.minecraft.world.item.ItemStack;

public final class CraftItemStack {
    /**
     * Drops the amount, unlike CraftBukkit.
     */
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        return new ItemStack(item.type, item.getLore());
    }
}
