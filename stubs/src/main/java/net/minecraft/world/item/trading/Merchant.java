// Stand-in for the server-internal merchant.
package net.minecraft.world.item.trading;

public interface Merchant {
    MerchantOffers getOffers();
}
