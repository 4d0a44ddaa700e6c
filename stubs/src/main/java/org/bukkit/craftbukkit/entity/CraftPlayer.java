// Stand-in for CraftBukkit: op (all permissions), the entity looked at, messages got.
package org.bukkit.craftbukkit.entity;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import org.bukkit.entity.*;

public record CraftPlayer(UUID getUniqueId, boolean op, Entity target, ServerPlayer getHandle, List<String> messages)
        implements Player {
    public CraftPlayer(boolean op, Entity target) {
        this(UUID.randomUUID(), op, target, new ServerPlayer(), new ArrayList<>());
    }

    public Entity getTargetEntity(int maxDistance) {
        return target;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    /**
     * Ignores the permission name: an op has every permission, anyone else has none.
     */
    public boolean hasPermission(String permission) {
        return op;
    }
}
