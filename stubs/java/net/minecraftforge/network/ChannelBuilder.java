// Stand-in of Forge's ChannelBuilder: a modded peer has every channel built.
package net.minecraftforge.network;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.network.payload.PayloadFlow;
public final class ChannelBuilder {
    /** The channels built in this JVM, which a peer with the same mods has too. */
    public static final Set<Identifier> NAMES = new CopyOnWriteArraySet<>();
    private final Identifier name;
    private ChannelBuilder(Identifier name) { this.name = name; }
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name); }
    public ChannelBuilder networkProtocolVersion(int version) { return this; }
    public ChannelBuilder optional() { return this; }
    public ChannelBuilder payloadChannel() { return this; }
    public PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> play() {
        NAMES.add(name);
        return new PayloadFlow<>(new Channel<>(name));
    }
}
