// Stand-in of Minecraft's ServerGamePacketListenerImpl: a player's connection on the server.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
public record ServerGamePacketListenerImpl(Connection getConnection) { }
