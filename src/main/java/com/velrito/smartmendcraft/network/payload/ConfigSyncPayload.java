/*
 * Server-to-client copy of a player's settings. It reuses ConfigUpdatePayload for its fields and
 * codec, so both directions share one byte layout. fromConfig flattens a config into ordinals, and
 * toConfig on the client maps them back into a fresh PlayerMendingConfig. Hotbar preferences are
 * not part of this payload.
 */
package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.MendingTarget;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The server's mending settings for the client, with the same fields and wire layout as a config
 * update.
 */
public record ConfigSyncPayload(ConfigUpdatePayload settings) implements CustomPacketPayload {
    public static final Type<ConfigSyncPayload> TYPE = new Type<>(SmartMendCraft.id("config_sync"));

    /**
     * Both directions go through ConfigUpdatePayload.CODEC, adding no bytes of their own.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncPayload> CODEC =
            StreamCodec.of(
                    (buffer, payload) -> ConfigUpdatePayload.CODEC.encode(buffer, payload.settings()),
                    buffer -> new ConfigSyncPayload(ConfigUpdatePayload.CODEC.decode(buffer)));

    public static ConfigSyncPayload fromConfig(PlayerMendingConfig config) {
        return new ConfigSyncPayload(ConfigUpdatePayload.fromConfig(config));
    }

    /**
     * Rebuilds the config on the client. The server sent it, so the ordinals are in range.
     */
    public PlayerMendingConfig toConfig() {
        // Starts from the defaults, so the hotbar field, which the payload does not carry, stays
        // HotbarPreferences.DEFAULT.
        PlayerMendingConfig config = new PlayerMendingConfig();
        config.setRepairMainHand(settings.repairMainHand());
        config.setRepairOffHand(settings.repairOffHand());
        config.setRepairArmor(settings.repairArmor());
        config.setRepairInventory(settings.repairInventory());
        // Each ordinal indexes MendingTarget.values(); for example, [3, 2, 1, 0] gives INVENTORY,
        // ARMOR, OFF_HAND, MAIN_HAND.
        config.setPriority(settings.priorityOrdinals().stream().map(ordinal -> MendingTarget.values()[ordinal]).toList());
        // Ordinal 0 is MOST_DAMAGED and 1 is ROUND_ROBIN.
        config.setInventoryMode(InventoryMendingMode.values()[settings.inventoryModeOrdinal()]);
        return config;
    }

    @Override
    public Type<ConfigSyncPayload> type() {
        return TYPE;
    }
}
