// Stand-in for the Bukkit API type of the same name.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();
}
