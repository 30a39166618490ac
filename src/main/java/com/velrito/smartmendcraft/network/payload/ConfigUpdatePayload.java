package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.config.MendingTarget;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;

import java.util.ArrayList;
import java.util.List;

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

    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigUpdatePayload> CODEC =
            StreamCodec.of(
                    (buffer, payload) -> {
                        buffer.writeBoolean(payload.repairMainHand());
                        buffer.writeBoolean(payload.repairOffHand());
                        buffer.writeBoolean(payload.repairArmor());
                        buffer.writeBoolean(payload.repairInventory());
                        buffer.writeVarInt(payload.priorityOrdinals().size());
                        payload.priorityOrdinals().forEach(buffer::writeVarInt);
                        buffer.writeVarInt(payload.inventoryModeOrdinal());
                    },
                    buffer -> {
                        boolean mainHand = buffer.readBoolean();
                        boolean offHand = buffer.readBoolean();
                        boolean armor = buffer.readBoolean();
                        boolean inventory = buffer.readBoolean();
                        int size = buffer.readVarInt();
                        List<Integer> priority = new ArrayList<>(size);
                        for (int index = 0; index < size; index++) {
                            priority.add(buffer.readVarInt());
                        }
                        return new ConfigUpdatePayload(mainHand, offHand, armor, inventory, List.copyOf(priority), buffer.readVarInt());
                    });

    public static ConfigUpdatePayload fromConfig(PlayerMendingConfig config) {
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
