// Stand-in for the Bukkit API type of the same name.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
    Entity getTargetEntity(int maxDistance);
}
