// Stand-in for the Bukkit API: an item type, an amount and lore lines.
package org.bukkit.inventory;

import java.util.List;

public class ItemStack {
    public final String type;
    public final int amount;
    private List<String> lore = List.of();

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public boolean isEmpty() {
        // Ignores the type, unlike Bukkit, where air also counts as empty.
        return amount <= 0;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = List.copyOf(lore);
    }

    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.lore = lore;
        return copy;
    }
}
