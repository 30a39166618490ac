/*
 * Server-to-client notice of one smart repair, holding the repaired stack and the durability
 * points restored; the client shows them as an overlay message.
 */
package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/**
 * Tells the client that smart mending repaired a stack, and by how many durability points.
 */
public record MendingUpdatePayload(ItemStack stack, int repairAmount) implements CustomPacketPayload {
    public static final Type<MendingUpdatePayload> TYPE = new Type<>(SmartMendCraft.id("mending_update"));

    public static final StreamCodec<RegistryFriendlyByteBuf, MendingUpdatePayload> CODEC =
            StreamCodec.of(
                    (buffer, payload) -> {
                        // The optional codec also accepts an empty stack, which the plain stack
                        // codec rejects.
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, payload.stack());
                        // Written as a VarInt, so amounts below 128 take one byte.
                        buffer.writeVarInt(payload.repairAmount());
                    },
                    buffer -> new MendingUpdatePayload(ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer), buffer.readVarInt()));

    @Override
    public Type<MendingUpdatePayload> type() {
        return TYPE;
    }
}
