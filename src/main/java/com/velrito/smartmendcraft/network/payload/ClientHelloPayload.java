package com.velrito.smartmendcraft.network.payload;

import com.velrito.smartmendcraft.SmartMendCraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Sent by the client on login to tell the server it has the mod. It carries no data.
 */
public record ClientHelloPayload() implements CustomPacketPayload {
    public static final Type<ClientHelloPayload> TYPE = new Type<>(SmartMendCraft.id("client_hello"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ClientHelloPayload> CODEC =
            StreamCodec.of((buffer, payload) -> { }, buffer -> new ClientHelloPayload());

    @Override
    public Type<ClientHelloPayload> type() {
        return TYPE;
    }
}
