// Stand-in for the Bukkit API: a trade and the item it gives.
package org.bukkit.inventory;

public record MerchantRecipe(ItemStack getResult) {}
