// Stand-in for the CraftBukkit type of the same name.
package org.bukkit.craftbukkit.inventory;

import net.minecraft.world.item.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {}

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        return new ItemStack(item.type, item.amount, item.getLore());
    }
}
