// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public interface Merchant {
    MerchantRecipe getRecipe(int i);

    int getRecipeCount();
}
