// Stand-in of Forge's Channel in one JVM: the peer decodes what is sent and runs its handler.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;
public final class Channel<P extends CustomPacketPayload> {
    private record Entry(StreamCodec<Object, Object> codec, BiConsumer<Object, CustomPayloadEvent.Context> handler) { }
    private final Identifier name;
    private final Map<CustomPacketPayload.Type<?>, Entry> entries = new HashMap<>();
    Channel(Identifier name) { this.name = name; }
    @SuppressWarnings("unchecked")
    public void add(CustomPacketPayload.Type<?> type, StreamCodec<?, ?> codec, BiConsumer<?, CustomPayloadEvent.Context> handler) {
        entries.put(type, new Entry((StreamCodec<Object, Object>) codec, (BiConsumer<Object, CustomPayloadEvent.Context>) handler));
    }
    public boolean isRemotePresent(Connection connection) { return connection.remoteChannels.contains(name); }
    /** A connection with a player on it is the server's end, so the payload goes to the client. */
    public void send(P payload, PacketDistributor.PacketTarget target) {
        Connection from = target.connection();
        boolean toServer = from.player == null;
        Entry entry = entries.get(payload.type());
        if (!isRemotePresent(from)) {
            throw new IllegalStateException("The peer has no channel " + name);
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        entry.codec().encode(buffer, payload);
        // The handler runs at once on the sender's thread, where Forge sends bytes over the
        // network and the handler runs later on the receiver's network thread.
        entry.handler().accept(entry.codec().decode(buffer), new CustomPayloadEvent.Context(toServer, toServer ? from.peer.player : null));
    }
}
