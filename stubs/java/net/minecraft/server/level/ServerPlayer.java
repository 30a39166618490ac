// Stand-in of Minecraft's ServerPlayer: a player on the server, with its connection.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    public ServerPlayer(UUID uuid, ServerGamePacketListenerImpl connection) {
        super(uuid);
        this.connection = connection;
    }
}
