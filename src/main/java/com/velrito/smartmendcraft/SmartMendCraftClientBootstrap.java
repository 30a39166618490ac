/*
 * Forwards client initialisation to SmartMendCraftClient; SmartMendCraft calls it only when
 * running on the client dist.
 */
package com.velrito.smartmendcraft;

import com.velrito.smartmendcraft.client.SmartMendCraftClient;

public final class SmartMendCraftClientBootstrap {
    private SmartMendCraftClientBootstrap() {
    }

    public static void initialize() {
        SmartMendCraftClient.initialize();
    }
}
