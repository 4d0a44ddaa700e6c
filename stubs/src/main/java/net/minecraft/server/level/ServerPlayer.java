// Stand-in for the server-internal player: its open menu, and the offers last sent to it (the buyer's screen).
package net.minecraft.server.level;

import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer {
    public Object containerMenu;
    public MerchantOffers shown;

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp,
                                   boolean showProgress, boolean canRestock) {
        shown = offers;
    }
}
