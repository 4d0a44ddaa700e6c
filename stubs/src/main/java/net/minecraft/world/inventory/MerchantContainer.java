// Stand-in for the server-internal trade slots: the selected offer; its result slot is left empty.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class MerchantContainer {
    public int selected;

    public void updateSellItem() {}

    public ItemStack getItem(int slot) {
        return ItemStack.EMPTY;
    }
}
