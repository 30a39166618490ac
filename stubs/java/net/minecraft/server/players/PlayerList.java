// Stand-in of Minecraft's PlayerList: players join and leave; a modded client is this JVM's own.
package net.minecraft.server.players;

import java.util.Set;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.ChannelBuilder;
/**
 * Unlike Minecraft's PlayerList, this stub keeps no list of players. login builds the player and,
 * for a modded client, this JVM's client end of the link, then posts the Forge events.
 */
public final class PlayerList {
    /** A client without the mod has none of its channels and runs no mod code. */
    public static ServerPlayer login(UUID id, boolean moddedClient) {
        Connection toClient = new Connection(moddedClient ? ChannelBuilder.NAMES : Set.of());
        ServerPlayer player = new ServerPlayer(id, new ServerGamePacketListenerImpl(toClient));
        toClient.player = player;
        PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        if (moddedClient) {
            Connection toServer = new Connection(ChannelBuilder.NAMES);
            toServer.peer = toClient;
            toClient.peer = toServer;
            Minecraft.getInstance().connection = new ClientPacketListener(toServer);
            ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        }
        return player;
    }
    public static void logout(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.connection != null && minecraft.connection.getConnection().peer == player.connection.getConnection()) {
            ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            minecraft.connection = null;
        }
        PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
