// Stand-in for the Bukkit API type of the same name.
package org.bukkit.entity;

import org.bukkit.inventory.Merchant;

public interface Villager extends Entity, Merchant {}
