// Stand-in for the Bukkit API type of the same name.
package org.bukkit.inventory;

public interface Merchant {
    MerchantRecipe getRecipe(int i);

    int getRecipeCount();
}
