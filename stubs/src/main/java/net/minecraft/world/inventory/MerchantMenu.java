// Stand-in for the server-internal trade menu; syncing slots to a client is a no-op here.
package net.minecraft.world.inventory;

public class MerchantMenu {
    public final int containerId = 1;
    public int getTraderLevel() { return 1; }
    public int getTraderXp() { return 0; }
    public boolean showProgressBar() { return true; }
    public boolean canRestock() { return false; }
    public void broadcastChanges() {}
    public void forceSlot(MerchantContainer container, int slot) {}
    public void broadcastCarriedItem() {}
}
