/*
 * Client-to-server settings change, carried as plain booleans and enum ordinals, so the meaning of
 * the bytes depends on the declared order of MendingTarget and InventoryMendingMode. Client and
 * server must therefore agree on the constant order of both enums. fromConfig turns a config into
 * this record, and the codec writes its fields in record order.
 */
package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.config.MendingTarget;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The client's new mending settings. Enums travel as ordinals and the server checks them before
 * applying anything.
 */
public record ConfigUpdatePayload(
        boolean repairMainHand,
        boolean repairOffHand,
        boolean repairArmor,
        boolean repairInventory,
        List<Integer> priorityOrdinals,
        int inventoryModeOrdinal
) implements CustomPacketPayload {
    public static final Type<ConfigUpdatePayload> TYPE = new Type<>(SmartMendCraft.id("config_update"));

    /**
     * Layout: four booleans, a VarInt count, that many VarInt target ordinals, then the mode
     * ordinal as a VarInt. The defaults encode as 1 1 1 0, count 4, then 0 1 2 3 and mode 0. That
     * is ten bytes in all, since each small VarInt fits in one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigUpdatePayload> CODEC =
            StreamCodec.of(
                    (buffer, payload) -> {
                        buffer.writeBoolean(payload.repairMainHand());
                        buffer.writeBoolean(payload.repairOffHand());
                        buffer.writeBoolean(payload.repairArmor());
                        buffer.writeBoolean(payload.repairInventory());
                        // The count goes first so the decoder knows how many ordinals to read
                        // before it reaches the mode.
                        buffer.writeVarInt(payload.priorityOrdinals().size());
                        payload.priorityOrdinals().forEach(buffer::writeVarInt);
                        buffer.writeVarInt(payload.inventoryModeOrdinal());
                    },
                    // Arguments are read left to right, in the order they were written.
                    buffer -> new ConfigUpdatePayload(
                            buffer.readBoolean(),
                            buffer.readBoolean(),
                            buffer.readBoolean(),
                            buffer.readBoolean(),
                            IntStream.range(0, buffer.readVarInt()).mapToObj(index -> buffer.readVarInt()).toList(),
                            buffer.readVarInt()));

    public static ConfigUpdatePayload fromConfig(PlayerMendingConfig config) {
        // Stream.toList gives an unmodifiable list, so the record's priority cannot be changed
        // after it is built.
        return new ConfigUpdatePayload(
                config.isRepairMainHand(),
                config.isRepairOffHand(),
                config.isRepairArmor(),
                config.isRepairInventory(),
                config.getPriority().stream().map(MendingTarget::ordinal).toList(),
                config.getInventoryMode().ordinal());
    }

    @Override
    public Type<ConfigUpdatePayload> type() {
        return TYPE;
    }
}
