// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
    Entity getTargetEntity(int maxDistance);
}
