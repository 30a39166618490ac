// Stand-in of Forge's PayloadFlow: adds each payload type, with its codec and handler, for the direction last chosen.
package net.minecraftforge.network.payload;

import java.util.function.BiConsumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;
public final class PayloadFlow<B, P extends CustomPacketPayload> {
    private final Channel<P> channel;
    private boolean toServer = true;
    private boolean toClient = true;
    public PayloadFlow(Channel<P> channel) { this.channel = channel; }
    public PayloadFlow<B, P> bidirectional() { return direction(true, true); }
    public PayloadFlow<B, P> serverbound() { return direction(true, false); }
    public PayloadFlow<B, P> clientbound() { return direction(false, true); }
    private PayloadFlow<B, P> direction(boolean toServer, boolean toClient) {
        this.toServer = toServer;
        this.toClient = toClient;
        return this;
    }
    public <T extends P> PayloadFlow<B, P> addMain(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec,
                                                   BiConsumer<T, CustomPayloadEvent.Context> handler) {
        channel.add(type, codec, handler, toServer, toClient);
        return this;
    }
    public Channel<P> build() { return channel; }
}
