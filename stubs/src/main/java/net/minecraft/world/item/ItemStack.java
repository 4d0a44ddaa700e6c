// Stand-in for the server-internal item stack: a type and, as its only component, lore lines.
package net.minecraft.world.item;

import java.util.List;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", List.of());
    public final String type;
    public List<String> lore;

    public ItemStack(String type, List<String> lore) {
        this.type = type;
        this.lore = lore;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public ItemStack copy() {
        return new ItemStack(type, lore);
    }

    public List<String> getComponentsPatch() {
        return lore;
    }

    public void applyComponents(List<String> patch) {
        lore = patch;
    }
}
