/*
 * Client half of the mod: it registers the client's network events, binds a key that opens the
 * hotbar screen, and keeps the mending config the server last synced. Each sync replaces the whole
 * config object and a logout sets it back to null. A repair update becomes a short overlay message
 * naming the item and the points restored.
 */
package com.velrito.smartmendcraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.payload.ConfigSyncPayload;
import com.velrito.smartmendcraft.network.payload.MendingUpdatePayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;

/**
 * Client side: the key that opens the hotbar screen, the mending config the server synced, and
 * the repair messages.
 */
public final class SmartMendCraftClient {
    /**
     * Bound to H by default; players can rebind it in the controls menu under the mod's own
     * category.
     */
    private static final KeyMapping OPEN_HOTBAR_CONFIG =
            new KeyMapping("key.smartmendcraft.hotbar_config", InputConstants.KEY_H, "key.categories.smartmendcraft");

    /**
     * The synced mending config, null when not connected; changed, it goes back through
     * SmartMendingClientNetworking.sendConfigUpdate.
     */
    private static PlayerMendingConfig config;

    private SmartMendCraftClient() {
    }

    public static void initialize() {
        SmartMendingClientNetworking.registerClientEvents();
        // Clearing on logout makes getConfig return null until the next sync, so callers must
        // check for null.
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> config = null);
        RegisterKeyMappingsEvent.BUS.addListener(event -> event.register(OPEN_HOTBAR_CONFIG));
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> {
            // A loop rather than an if, so every press queued since the last tick is used; each
            // one opens a new screen with the current one as its parent.
            while (OPEN_HOTBAR_CONFIG.consumeClick()) {
                HotbarPreferences preferences = SmartMendingClientNetworking.getHotbarPreferences();
                Minecraft minecraft = Minecraft.getInstance();
                // With no synced preferences, such as after a logout, the screen opens on the
                // defaults.
                minecraft.setScreenAndShow(new HotbarConfigScreen(
                        minecraft.screen, preferences != null ? preferences : HotbarPreferences.DEFAULT));
            }
        });
    }

    public static PlayerMendingConfig getConfig() {
        return config;
    }

    public static void handleConfigSync(ConfigSyncPayload payload) {
        // Each sync builds a new object, so a reference taken earlier from getConfig does not see
        // later server changes.
        config = payload.toConfig();
    }

    public static void handleMendingUpdate(MendingUpdatePayload payload) {
        Minecraft.getInstance().gui.setOverlayMessage(Component.translatable(
                "message.smartmendcraft.repaired", payload.stack().getHoverName(), payload.repairAmount()), false);
    }
}
