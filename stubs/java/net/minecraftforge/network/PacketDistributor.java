// Stand-in of Forge's PacketDistributor: picks the connection a payload leaves through.
package net.minecraftforge.network;

import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
public final class PacketDistributor<T> {
    /**
     * Only PLAYER and SERVER are here, where Forge also has targets such as ALL and
     * TRACKING_ENTITY.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.connection.getConnection());
    public static final PacketDistributor<Void> SERVER =
            new PacketDistributor<>(ignored -> Minecraft.getInstance().getConnection().getConnection());
    private final Function<T, Connection> connection;
    private PacketDistributor(Function<T, Connection> connection) { this.connection = connection; }
    public PacketTarget with(T value) { return new PacketTarget(connection.apply(value)); }
    public PacketTarget noArg() { return with(null); }
    public record PacketTarget(Connection connection) { }
}
