// Stand-in for the server-internal trade offer: only its result.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack getResult) {
    public MerchantOffer copy() {
        return new MerchantOffer(getResult.copy());
    }
}
