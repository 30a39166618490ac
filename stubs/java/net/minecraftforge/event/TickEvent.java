// Stand-in of Forge's TickEvent: the end of each client tick.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;
public class TickEvent {
    public static class ClientTickEvent extends TickEvent {
        public static final class Post extends ClientTickEvent {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}
