// Stand-in for the Bukkit API type of the same name.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public record InventoryOpenEvent(HumanEntity getPlayer, Inventory getInventory) {}
