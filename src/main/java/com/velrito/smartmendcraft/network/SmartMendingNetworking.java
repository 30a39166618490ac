/*
 * Defines the mod's optional play-phase channel and the server-side handling of its payloads.
 * Hotbar preferences travel both ways, hello and config updates go to the server, and config sync
 * and mending notices go to clients. A hello registers the player with SmartMendingClients and
 * answers with the stored config and hotbar rules. Later hotbar and config updates are ignored for
 * unregistered players. Each send to a player first checks that the peer has the channel.
 */
package com.velrito.smartmendcraft.network;

import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.client.SmartMendCraftClient;
import com.velrito.smartmendcraft.client.SmartMendingClientNetworking;
import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.MendingTarget;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.config.PlayerMendingConfigStorage;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.payload.ClientHelloPayload;
import com.velrito.smartmendcraft.network.payload.ConfigSyncPayload;
import com.velrito.smartmendcraft.network.payload.ConfigUpdatePayload;
import com.velrito.smartmendcraft.network.payload.HotbarPreferencesPayload;
import com.velrito.smartmendcraft.network.payload.MendingUpdatePayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.payload.PayloadFlow;

public final class SmartMendingNetworking {
    /**
     * Built during class initialization, so loading this class registers every payload.
     */
    private static final Channel<CustomPacketPayload> CHANNEL = createChannel();

    private SmartMendingNetworking() {
    }

    private static Channel<CustomPacketPayload> createChannel() {
        // Marks the channel optional so peers lacking it can still connect; sends to players are
        // therefore guarded by isRemotePresent.
        PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> play = ChannelBuilder.named(SmartMendCraft.id("main"))
                .networkProtocolVersion(1)
                .optional()
                .payloadChannel()
                .play()
                .bidirectional();
        // One handler serves both directions and dispatches on the context's side: the server
        // validates, stores and echoes, while the client applies.
        play.bidirectional()
                .addMain(HotbarPreferencesPayload.TYPE, HotbarPreferencesPayload.CODEC, (payload, context) -> {
                    if (context.isServerSide()) {
                        handleHotbarPreferences(payload, context);
                    } else {
                        SmartMendingClientNetworking.handleHotbarPreferences(payload);
                    }
                });
        play.serverbound()
                .addMain(ClientHelloPayload.TYPE, ClientHelloPayload.CODEC, SmartMendingNetworking::handleClientHello)
                .addMain(ConfigUpdatePayload.TYPE, ConfigUpdatePayload.CODEC, SmartMendingNetworking::handleConfigUpdate);
        play.clientbound()
                .addMain(ConfigSyncPayload.TYPE, ConfigSyncPayload.CODEC, (payload, context) ->
                        SmartMendCraftClient.handleConfigSync(payload))
                .addMain(MendingUpdatePayload.TYPE, MendingUpdatePayload.CODEC, (payload, context) ->
                        SmartMendCraftClient.handleMendingUpdate(payload));
        return play.build();
    }

    /**
     * Has no body; calling it triggers class initialization, which builds CHANNEL through the
     * static field.
     */
    public static void register() {
    }

    private static void handleHotbarPreferences(HotbarPreferencesPayload payload, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Bad rule strings are dropped here rather than reaching the HotbarPreferences
        // constructor, which throws on them.
        if (player == null || !SmartMendingClients.hasSmartMendCraft(player)
                || !payload.rules().stream().allMatch(HotbarPreferences::isValidRule)) {
            return;
        }

        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        HotbarPreferences preferences = new HotbarPreferences(payload.enabled(), payload.rules());
        // Saves only on change but always echoes the resulting preferences, so the client shows
        // what the server holds.
        if (!preferences.equals(config.getHotbar())) {
            config.setHotbar(preferences);
            PlayerMendingConfigStorage.save(player.getUUID(), config);
        }
        sendHotbarPreferences(player, config);
    }

    private static void handleClientHello(ClientHelloPayload payload, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null) {
            return;
        }

        // Registration comes first because sendConfigSync and the update handlers require
        // hasSmartMendCraft.
        SmartMendingClients.register(player);
        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        sendConfigSync(player, config);
        sendHotbarPreferences(player, config);
    }

    private static void handleConfigUpdate(ConfigUpdatePayload payload, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !SmartMendingClients.hasSmartMendCraft(player)) {
            return;
        }

        List<Integer> priorityOrdinals = payload.priorityOrdinals();
        // The priority must be a permutation of MendingTarget: one ordinal per constant, each in
        // range and none repeated. With three targets, [2,0,1] passes and [0,0,1] fails. Any bad
        // value drops the whole update, so nothing is applied partially.
        if (priorityOrdinals.size() != MendingTarget.values().length) {
            return;
        }

        List<MendingTarget> priority = new ArrayList<>();
        Set<MendingTarget> seen = new HashSet<>();
        for (int ordinal : priorityOrdinals) {
            if (ordinal < 0 || ordinal >= MendingTarget.values().length) {
                return;
            }

            MendingTarget target = MendingTarget.values()[ordinal];
            if (!seen.add(target)) {
                return;
            }
            priority.add(target);
        }

        int inventoryModeOrdinal = payload.inventoryModeOrdinal();
        // Range check before indexing values(), so a bad ordinal returns instead of throwing.
        if (inventoryModeOrdinal < 0 || inventoryModeOrdinal >= InventoryMendingMode.values().length) {
            return;
        }

        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        config.setRepairMainHand(payload.repairMainHand());
        config.setRepairOffHand(payload.repairOffHand());
        config.setRepairArmor(payload.repairArmor());
        config.setRepairInventory(payload.repairInventory());
        config.setPriority(List.copyOf(priority));
        config.setInventoryMode(InventoryMendingMode.values()[inventoryModeOrdinal]);
        // Unlike the hotbar handler, this saves without comparing and sends nothing back.
        PlayerMendingConfigStorage.save(player.getUUID(), config);
    }

    private static void sendHotbarPreferences(ServerPlayer player, PlayerMendingConfig config) {
        if (isRemotePresent(player)) {
            CHANNEL.send(new HotbarPreferencesPayload(config.getHotbar()), PacketDistributor.PLAYER.with(player));
        }
    }

    /**
     * Returns silently for null or empty stacks, non-positive repairs, and players whose client is
     * unregistered or lacks the channel.
     */
    public static void sendMendingUpdate(ServerPlayer player, ItemStack stack, int repairAmount) {
        if (player == null || stack == null || stack.isEmpty() || repairAmount <= 0) {
            return;
        }
        if (!SmartMendingClients.hasSmartMendCraft(player) || !isRemotePresent(player)) {
            return;
        }

        CHANNEL.send(new MendingUpdatePayload(stack, repairAmount), PacketDistributor.PLAYER.with(player));
    }

    public static void sendConfigSync(ServerPlayer player, PlayerMendingConfig config) {
        if (player == null || config == null || !SmartMendingClients.hasSmartMendCraft(player)) {
            return;
        }
        if (!isRemotePresent(player)) {
            return;
        }

        CHANNEL.send(ConfigSyncPayload.fromConfig(config), PacketDistributor.PLAYER.with(player));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    /**
     * False for a null connection or one whose peer does not have this channel.
     */
    public static boolean canSendToServer(Connection connection) {
        return connection != null && CHANNEL.isRemotePresent(connection);
    }

    private static boolean isRemotePresent(ServerPlayer player) {
        return CHANNEL.isRemotePresent(player.connection.getConnection());
    }
}
