/*
 * Sets up the mod's server-side player lifecycle and its mending traffic. Networking is registered
 * first. On login, a server player's mending config is loaded by UUID and kept in
 * PlayerMendingConfigs. On logout, SmartMendingManager and SmartMendingClients drop that player's
 * state. Each mending repair reported through MendingRepairEvents is sent to the repairing server
 * player as an update packet. Client-side setup runs only on the physical client.
 */
package com.velrito.smartmendcraft;

import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.config.PlayerMendingConfigStorage;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.network.SmartMendingClients;
import com.velrito.smartmendcraft.network.SmartMendingNetworking;
import com.velrito.smartmendcraft.repair.MendingRepairEvents;
import com.velrito.smartmendcraft.repair.SmartMendingManager;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SmartMendCraft.MOD_ID)
public final class SmartMendCraft {
    public static final String MOD_ID = "smartmendcraft";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public SmartMendCraft(final FMLJavaModLoadingContext context) {
        SmartMendingNetworking.register();

        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
            // Only server players have configs, so any other entity that raises this event is
            // ignored.
            if (!(event.getEntity() instanceof ServerPlayer player)) {
                return;
            }

            final PlayerMendingConfig config = PlayerMendingConfigStorage.load(player.getUUID());
            PlayerMendingConfigs.set(player.getUUID(), config);
        });

        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(event -> {
            if (!(event.getEntity() instanceof ServerPlayer player)) {
                return;
            }

            // Both per-player stores are cleared here so no state outlives the connection.
            SmartMendingManager.clearPlayer(player);
            SmartMendingClients.unregister(player);
        });

        MendingRepairEvents.register((player, stack, repairAmount) -> {
            // Updates are only sent to server players, because a packet needs a server-side
            // connection.
            if (player instanceof ServerPlayer serverPlayer) {
                SmartMendingNetworking.sendMendingUpdate(serverPlayer, stack, repairAmount);
            }
        });

        // A dedicated server skips this branch, so it never calls into the client setup classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SmartMendCraftClientBootstrap.initialize();
        }

        LOGGER.info("SmartMendCraft Forge iniciado correctamente.");
    }

    /**
     * Builds an identifier in this mod's namespace; for example, id("x") gives "smartmendcraft:x".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
