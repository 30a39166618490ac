package com.velrito.smartmendcraft.network;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * The players whose client has sent the hello since they logged in. Only they get smart mending,
 * hotbar preferences and the mod's payloads.
 */
public final class SmartMendingClients {
    private static final Set<UUID> PLAYERS = ConcurrentHashMap.newKeySet();

    private SmartMendingClients() {
    }

    public static void register(ServerPlayer player) {
        PLAYERS.add(player.getUUID());
    }

    public static void unregister(ServerPlayer player) {
        PLAYERS.remove(player.getUUID());
    }

    public static boolean hasSmartMendCraft(ServerPlayer player) {
        return PLAYERS.contains(player.getUUID());
    }
}
