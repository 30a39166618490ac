// Stand-in of Forge's CustomPayloadEvent: the context a payload handler gets.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;
public class CustomPayloadEvent {
    /** getSender is the sending player on the server side, null on the client. */
    public record Context(boolean isServerSide, ServerPlayer getSender) { }
}
