// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.Merchant;

public interface Villager extends Entity, Merchant {}
