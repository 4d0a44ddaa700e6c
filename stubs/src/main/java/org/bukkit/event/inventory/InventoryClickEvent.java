// Stand-in for the Bukkit API: a click on a raw slot of a window.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

public record InventoryClickEvent(HumanEntity getWhoClicked, Inventory getInventory, int getRawSlot,
                                  ItemStack getCurrentItem, boolean isShiftClick, boolean[] cancelled) {
    public boolean isCancelled() {
        return cancelled[0];
    }

    public void setCancelled(boolean cancel) {
        cancelled[0] = cancel;
    }
}
