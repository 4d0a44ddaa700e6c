// Stand-in for the CraftBukkit type of the same name: op (all permissions), the entity looked at, messages got.
package org.bukkit.craftbukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public record CraftPlayer(UUID getUniqueId, boolean op, Entity target, ServerPlayer getHandle, List<String> messages)
        implements Player {
    public CraftPlayer(boolean op, Entity target) {
        this(UUID.randomUUID(), op, target, new ServerPlayer(), new ArrayList<>());
    }

    @Override
    public Entity getTargetEntity(int maxDistance) {
        return target;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }
}
