// Stand-in of Forge's ClientPlayerNetworkEvent: the client joining and leaving a server.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;
public class ClientPlayerNetworkEvent {
    public static final class LoggingIn extends ClientPlayerNetworkEvent {
        public static final EventBus<LoggingIn> BUS = new EventBus<>();
    }
    public static final class LoggingOut extends ClientPlayerNetworkEvent {
        public static final EventBus<LoggingOut> BUS = new EventBus<>();
    }
}
