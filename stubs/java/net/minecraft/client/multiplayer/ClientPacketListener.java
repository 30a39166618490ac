// Stand-in of Minecraft's ClientPacketListener: the client's connection to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
public record ClientPacketListener(Connection getConnection) { }
