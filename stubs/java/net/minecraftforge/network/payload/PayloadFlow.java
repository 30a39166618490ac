// Stand-in of Forge's PayloadFlow: adds payload types to the channel (directions are not checked).
package net.minecraftforge.network.payload;

import java.util.function.BiConsumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;
public final class PayloadFlow<B, P extends CustomPacketPayload> {
    private final Channel<P> channel;
    public PayloadFlow(Channel<P> channel) { this.channel = channel; }
    public PayloadFlow<B, P> bidirectional() { return this; }
    public PayloadFlow<B, P> serverbound() { return this; }
    public PayloadFlow<B, P> clientbound() { return this; }
    public <T extends P> PayloadFlow<B, P> addMain(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec,
                                                   BiConsumer<T, CustomPayloadEvent.Context> handler) {
        channel.add(type, codec, handler);
        return this;
    }
    public Channel<P> build() { return channel; }
}
