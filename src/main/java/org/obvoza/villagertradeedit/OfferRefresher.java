/*
 * Wraps the internal-code refresh in a one-way switch: the first LinkageError or
 * ClassCastException sets a flag and logs one warning, and every later call returns false without
 * touching server internals.
 */
package org.obvoza.villagertradeedit;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantInventory;

/**
 * Refreshes open trade windows through {@link NmsOfferRefresher}.
 *
 * <p>The whole refresher disables itself on the first {@link LinkageError} or {@link
 * ClassCastException}, so a server jar whose internals moved costs the stock text, not the
 * plugin.
 */
final class OfferRefresher {
    private static final Logger LOGGER = Logger.getLogger("VillagerTradeEdit");
    /**
     * Volatile so a failure seen on one thread stops calls on others; nothing resets it, so the
     * switch lasts for this instance's lifetime.
     */
    private volatile boolean broken;

    /** Re-pushes offers with stock lines; returns whether something was actually pushed. */
    boolean refresh(Player player, Merchant merchant, MerchantInventory open,
                    Map<Integer, ItemStack> shown, boolean resync) {
        if (broken) return false;
        try {
            NmsOfferRefresher.refresh(player, merchant, open, shown, resync);
            return true;
        } catch (LinkageError | ClassCastException e) {
            broken = true;
            LOGGER.warning("Can't update trade windows in place on this server version ("
                    + e + "); stock text is off");
            return false;
        }
    }
}
