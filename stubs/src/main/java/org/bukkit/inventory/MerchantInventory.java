// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public interface MerchantInventory extends Inventory {
    Merchant getMerchant();

    int getSelectedRecipeIndex();
}
