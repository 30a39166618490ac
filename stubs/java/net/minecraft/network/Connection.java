// Stand-in of Minecraft's Connection: one end of a link in this JVM, and the channels its peer has.
package net.minecraft.network;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
public final class Connection {
    public final Set<Identifier> remoteChannels;
    public ServerPlayer player;
    public Connection peer;
    public Connection(Set<Identifier> remoteChannels) { this.remoteChannels = remoteChannels; }
}
