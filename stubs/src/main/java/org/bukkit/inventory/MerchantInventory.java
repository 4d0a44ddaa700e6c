// Stand-in for the Bukkit API type of the same name.
package org.bukkit.inventory;

public interface MerchantInventory extends Inventory {
    Merchant getMerchant();

    int getSelectedRecipeIndex();
}
