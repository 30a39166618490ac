// Stand-in of Minecraft's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
public record ServerGamePacketListenerImpl(Connection getConnection) { }
