// Stand-in for the server-internal trade slots: the selected offer and the result slot (2) it fills.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

public class MerchantContainer {
    private final Merchant merchant;
    public int selected;
    private ItemStack result = ItemStack.EMPTY;

    public MerchantContainer(Merchant merchant) {
        this.merchant = merchant;
    }

    public void updateSellItem() {
        result = merchant.getOffers().get(selected).getResult().copy();
    }

    public ItemStack getItem(int slot) {
        return slot == 2 ? result : ItemStack.EMPTY;
    }
}
