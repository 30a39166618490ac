/*
 * Sends the mod's client payloads (login hello, config updates, hotbar preferences) to the server
 * and caches the latest hotbar preferences on the client. One static field holds that cache. Valid
 * server payloads and successful local sends both write it, and logout clears it. Every send goes
 * through one helper, which drops the payload when there is no connection or the server channel is
 * unavailable.
 */
package com.velrito.smartmendcraft.client;

import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.SmartMendingNetworking;
import com.velrito.smartmendcraft.network.payload.ClientHelloPayload;
import com.velrito.smartmendcraft.network.payload.ConfigUpdatePayload;
import com.velrito.smartmendcraft.network.payload.HotbarPreferencesPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

public final class SmartMendingClientNetworking {
    /**
     * Null until a valid server payload arrives or a send succeeds, and reset to null on logout,
     * so callers of getHotbarPreferences must handle null.
     */
    private static HotbarPreferences hotbarPreferences;

    private SmartMendingClientNetworking() {
    }

    static void registerClientEvents() {
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(event -> sendClientHello());
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> hotbarPreferences = null);
    }

    public static void handleHotbarPreferences(HotbarPreferencesPayload payload) {
        // Ignore the server's preferences unless every rule is valid
        if (payload.rules().stream().allMatch(HotbarPreferences::isValidRule)) {
            hotbarPreferences = new HotbarPreferences(payload.enabled(), payload.rules());
        }
    }

    static HotbarPreferences getHotbarPreferences() {
        return hotbarPreferences;
    }

    static boolean sendHotbarPreferences(HotbarPreferences preferences) {
        if (!sendToServer(new HotbarPreferencesPayload(preferences))) {
            return false;
        }
        // Cached only after the send succeeds, so the local copy never holds preferences the
        // server was not sent.
        hotbarPreferences = preferences;
        return true;
    }

    public static void sendClientHello() {
        sendToServer(new ClientHelloPayload());
    }

    public static void sendConfigUpdate(PlayerMendingConfig config) {
        if (config != null) {
            sendToServer(ConfigUpdatePayload.fromConfig(config));
        }
    }

    private static boolean sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();

        // Either check failing returns false without sending. The hello and config senders ignore
        // this result, so their payloads are dropped silently.
        if (connection == null || !SmartMendingNetworking.canSendToServer(connection.getConnection())) {
            return false;
        }

        SmartMendingNetworking.sendToServer(payload);
        return true;
    }
}
