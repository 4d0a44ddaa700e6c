// Stand-in for the Bukkit API type of the same name: a trade and the item it gives.
package org.bukkit.inventory;

public record MerchantRecipe(ItemStack getResult) {}
