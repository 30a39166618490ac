package com.velrito.smartmendcraft;

import static com.velrito.smartmendcraft.config.MendingTarget.ARMOR;
import static com.velrito.smartmendcraft.config.MendingTarget.INVENTORY;
import static com.velrito.smartmendcraft.config.MendingTarget.MAIN_HAND;
import static com.velrito.smartmendcraft.config.MendingTarget.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.velrito.smartmendcraft.client.SmartMendCraftClient;
import com.velrito.smartmendcraft.client.SmartMendingClientNetworking;
import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.config.PlayerMendingConfigStorage;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.network.SmartMendingClients;
import com.velrito.smartmendcraft.network.SmartMendingNetworking;
import com.velrito.smartmendcraft.network.payload.ConfigUpdatePayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends GameTest {
    @Test
    void orbRepairsByPriorityAndShowsEachRepair() {
        ServerPlayer player = login(UUID.randomUUID());
        Inventory inventory = player.getInventory();
        ItemStack sword = mending(Items.DIAMOND_SWORD, 10);
        ItemStack shield = mending(Items.SHIELD, 10);
        ItemStack boots = mending(Items.IRON_BOOTS, 10);
        inventory.setItem(0, sword);
        inventory.setItem(Inventory.SLOT_OFFHAND, shield);
        inventory.setItem(36, boots);
        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        config.setPriority(List.of(ARMOR, OFF_HAND, MAIN_HAND, INVENTORY));
        config.setRepairOffHand(false);

        new ExperienceOrb(8).playerTouch(player);
        assertEquals(List.of(0, 10, 4), List.of(boots.getDamageValue(), shield.getDamageValue(), sword.getDamageValue()));
        assertEquals("Repaired Diamond Sword (+6)", MC.gui.overlayMessage.getString());
        new ExperienceOrb(10).playerTouch(player);
        assertEquals(8, player.totalExperience);
    }

    @Test
    void inventoryModesTakeTurnsOrPickTheMostDamaged() {
        UUID id = UUID.randomUUID();
        PlayerMendingConfig stored = new PlayerMendingConfig();
        stored.setRepairInventory(true);
        stored.setInventoryMode(InventoryMendingMode.ROUND_ROBIN);
        PlayerMendingConfigStorage.save(id, stored);
        ItemStack sword = mending(Items.IRON_SWORD, 10);
        ItemStack bow = mending(Items.BOW, 10);
        ServerPlayer player = login(id);
        player.getInventory().setItem(3, sword);
        player.getInventory().setItem(5, bow);
        new ExperienceOrb(1).playerTouch(player);
        PlayerList.logout(player);
        player = login(id);
        player.getInventory().setItem(3, sword);
        player.getInventory().setItem(5, bow);
        new ExperienceOrb(1).playerTouch(player);
        new ExperienceOrb(1).playerTouch(player);
        assertEquals(List.of(6, 8), List.of(sword.getDamageValue(), bow.getDamageValue()));
        PlayerMendingConfigs.get(player).setInventoryMode(InventoryMendingMode.MOST_DAMAGED);
        new ExperienceOrb(1).playerTouch(player);
        assertEquals(List.of(6, 6), List.of(sword.getDamageValue(), bow.getDamageValue()));
    }

    @Test
    void playerWithoutTheModKeepsVanillaAndIsSentNothing() {
        ServerPlayer player = PlayerList.login(UUID.randomUUID(), false);
        ItemStack sword = mending(Items.DIAMOND_SWORD, 10);
        player.getInventory().setItem(0, sword);
        SmartMendingClients.register(player);
        SmartMendingNetworking.sendMendingUpdate(player, sword, 1);
        SmartMendingClients.unregister(player);
        new ExperienceOrb(2).playerTouch(player);
        assertEquals(6, sword.getDamageValue());
    }

    @Test
    void configUpdateIsValidatedAppliedAndKept() {
        UUID id = UUID.randomUUID();
        ServerPlayer player = login(id);
        PlayerMendingConfig config = SmartMendCraftClient.getConfig();
        config.setPriority(List.of(INVENTORY, ARMOR, OFF_HAND, MAIN_HAND));
        config.setRepairArmor(false);
        SmartMendingClientNetworking.sendConfigUpdate(config);
        PlayerList.logout(player);
        player = login(id);
        assertEquals(List.of(INVENTORY, ARMOR, OFF_HAND, MAIN_HAND), SmartMendCraftClient.getConfig().getPriority());
        assertFalse(SmartMendCraftClient.getConfig().isRepairArmor());

        for (ConfigUpdatePayload bad : List.of(update(List.of(0, 1, 2), 0), update(List.of(0, 1, 2, 4), 0),
                update(List.of(0, 1, 2, 2), 0), update(List.of(0, 1, 2, 3), 2))) {
            SmartMendingNetworking.sendToServer(bad);
        }
        SmartMendingClients.unregister(player);
        SmartMendingNetworking.sendToServer(update(List.of(0, 1, 2, 3), 0));
        assertEquals(List.of(INVENTORY, ARMOR, OFF_HAND, MAIN_HAND), PlayerMendingConfigs.get(player).getPriority());
        assertFalse(PlayerMendingConfigs.get(player).isRepairInventory());
    }

    static ConfigUpdatePayload update(List<Integer> priority, int mode) {
        return new ConfigUpdatePayload(true, true, true, true, priority, mode);
    }
}
