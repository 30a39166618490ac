// Stand-in of Forge's PlayerEvent: a player's login and logout on the server.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;
public class PlayerEvent {
    private final Player player;
    PlayerEvent(Player player) { this.player = player; }
    public Player getEntity() { return player; }
    public static final class PlayerLoggedInEvent extends PlayerEvent {
        public static final EventBus<PlayerLoggedInEvent> BUS = new EventBus<>();
        public PlayerLoggedInEvent(Player player) { super(player); }
    }
    public static final class PlayerLoggedOutEvent extends PlayerEvent {
        public static final EventBus<PlayerLoggedOutEvent> BUS = new EventBus<>();
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }
}
