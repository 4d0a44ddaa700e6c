// Stand-in for the server-internal item stack: a type, a count and, as its only component, lore lines.
package net.minecraft.world.item;

import java.util.List;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0, List.of());
    public final String type;
    public final int count;
    public List<String> lore;

    public ItemStack(String type, int count, List<String> lore) {
        this.type = type;
        this.count = count;
        this.lore = lore;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public ItemStack copy() {
        return new ItemStack(type, count, lore);
    }

    /** The stand-in's component patch is the lore it sets. */
    public List<String> getComponentsPatch() {
        return lore;
    }

    public void applyComponents(List<String> patch) {
        lore = patch;
    }
}
