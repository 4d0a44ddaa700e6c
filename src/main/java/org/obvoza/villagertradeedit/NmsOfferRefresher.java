/*
 * Builds a viewer-only copy of a merchant's offers whose results carry extra item components from
 * the given map, sends that copy to the player's open trade menu, then re-syncs slots. Each offer
 * is copied before its result is patched. The Bukkit arguments are cast down to server-internal
 * classes, so a non-Craft object or a changed internal class fails with a cast or linkage error.
 */
package org.obvoza.villagertradeedit;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.craftbukkit.inventory.CraftInventoryMerchant;
import org.bukkit.craftbukkit.inventory.CraftItemStack;
import org.bukkit.craftbukkit.inventory.CraftMerchant;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantInventory;

/**
 * Re-sends an open trade window's offers with display copies of the results, so the stock text
 * can change without reopening the window.
 */
final class NmsOfferRefresher {
    /**
     * Index of the result slot in the merchant container; it is re-sent after the offer list is
     * replaced.
     */
    private static final int RESULT_SLOT = 2;

    private NmsOfferRefresher() {}

    static void refresh(Player player, Merchant merchant, MerchantInventory open,
                        Map<Integer, ItemStack> shown, boolean resync) {
        MerchantContainer tradeInventory = ((CraftInventoryMerchant) open).getInventory();
        // Recomputes the result slot from the current payment items before anything is sent, so
        // the slot forced below matches the present selection.
        tradeInventory.updateSellItem();

        MerchantOffers offers = ((CraftMerchant) merchant).getMerchant().getOffers();
        MerchantOffers display = new MerchantOffers();
        // Keys of shown are offer positions; a position with no entry keeps the offer's own result
        // components.
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i).copy();
            ItemStack result = shown.get(i);
            if (result != null) {
                // Only the component patch is applied, so the result keeps the real offer's item
                // type and count; a shown stack with extra lore adds that lore to the displayed
                // result.
                offer.getResult().applyComponents(
                        CraftItemStack.asNMSCopy(result).getComponentsPatch());
            }
            display.add(offer);
        }

        ServerPlayer handle = ((CraftPlayer) player).getHandle();
        // If the open menu isn't a merchant menu this throws ClassCastException.
        MerchantMenu menu = (MerchantMenu) handle.containerMenu;
        // Level, xp, progress bar and restock flag are read back from the menu, so only the offer
        // list changes for the client.
        handle.sendMerchantOffers(menu.containerId, display, menu.getTraderLevel(),
                menu.getTraderXp(), menu.showProgressBar(), menu.canRestock());
        menu.broadcastChanges();
        // The result slot is re-sent when a resync is asked for or when it holds an item, so the
        // client's copy of that slot matches the server.
        if (resync || !tradeInventory.getItem(RESULT_SLOT).isEmpty()) {
            menu.forceSlot(tradeInventory, RESULT_SLOT);
        }
        if (resync) {
            // The cursor item is re-sent only on a resync.
            menu.broadcastCarriedItem();
        }
    }
}
