package com.velrito.smartmendcraft.config;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * The configs of this session by player UUID. A player with none cached gets the stored one, so
 * get never returns null.
 */
public final class PlayerMendingConfigs {
    private static final Map<UUID, PlayerMendingConfig> CONFIGS = new ConcurrentHashMap<>();

    private PlayerMendingConfigs() {
    }

    public static void set(UUID playerId, PlayerMendingConfig config) {
        CONFIGS.put(playerId, config);
    }

    public static PlayerMendingConfig get(ServerPlayer player) {
        return CONFIGS.computeIfAbsent(player.getUUID(), PlayerMendingConfigStorage::load);
    }
}
