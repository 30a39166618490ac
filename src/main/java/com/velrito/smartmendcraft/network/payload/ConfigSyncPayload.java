package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.MendingTarget;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The server's mending settings for the client, with the same fields as a config update.
 */
public record ConfigSyncPayload(
        boolean repairMainHand,
        boolean repairOffHand,
        boolean repairArmor,
        boolean repairInventory,
        List<Integer> priorityOrdinals,
        int inventoryModeOrdinal
) implements CustomPacketPayload {
    public static final Type<ConfigSyncPayload> TYPE = new Type<>(SmartMendCraft.id("config_sync"));

    // On the wire a sync is laid out as a config update.
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncPayload> CODEC =
            StreamCodec.of(
                    (buffer, payload) -> ConfigUpdatePayload.CODEC.encode(buffer, new ConfigUpdatePayload(
                            payload.repairMainHand(),
                            payload.repairOffHand(),
                            payload.repairArmor(),
                            payload.repairInventory(),
                            payload.priorityOrdinals(),
                            payload.inventoryModeOrdinal())),
                    buffer -> from(ConfigUpdatePayload.CODEC.decode(buffer)));

    public static ConfigSyncPayload fromConfig(PlayerMendingConfig config) {
        return from(ConfigUpdatePayload.fromConfig(config));
    }

    private static ConfigSyncPayload from(ConfigUpdatePayload update) {
        return new ConfigSyncPayload(
                update.repairMainHand(),
                update.repairOffHand(),
                update.repairArmor(),
                update.repairInventory(),
                update.priorityOrdinals(),
                update.inventoryModeOrdinal());
    }

    /**
     * Rebuilds the config on the client. The server sent it, so the ordinals are in range.
     */
    public PlayerMendingConfig toConfig() {
        PlayerMendingConfig config = new PlayerMendingConfig();
        config.setRepairMainHand(repairMainHand);
        config.setRepairOffHand(repairOffHand);
        config.setRepairArmor(repairArmor);
        config.setRepairInventory(repairInventory);
        config.setPriority(priorityOrdinals.stream().map(ordinal -> MendingTarget.values()[ordinal]).toList());
        config.setInventoryMode(InventoryMendingMode.values()[inventoryModeOrdinal]);
        return config;
    }

    @Override
    public Type<ConfigSyncPayload> type() {
        return TYPE;
    }
}
