package com.velrito.smartmendcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.SmartMendingClients;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class HotbarJobsTest extends GameTest {
    static final HotbarPreferences RULES = new HotbarPreferences(true,
            List.of("", "", "#minecraft:swords", "minecraft:torch", "minecraft:stone", "", "minecraft:diamond_sword", "", ""));

    static Inventory inventory(Item... hotbar) {
        ServerPlayer player = login(UUID.randomUUID());
        PlayerMendingConfigs.get(player).setHotbar(RULES);
        for (int slot = 0; slot < hotbar.length; slot++) {
            player.getInventory().setItem(slot, new ItemStack(hotbar[slot]));
        }
        return player.getInventory();
    }

    static Item pickUp(Inventory inventory, Item item) {
        new ItemEntity(new ItemStack(item, 5)).playerTouch(inventory.player);
        return inventory.getItem(4).getItem();
    }

    @Test
    void rulesMatchItemsBeforeTags() {
        assertEquals(6, RULES.preferredSlot(new ItemStack(Items.DIAMOND_SWORD)));
        assertEquals(2, RULES.preferredSlot(new ItemStack(Items.IRON_SWORD)));
        assertEquals(-1, RULES.preferredSlot(new ItemStack(Items.BOW)));
        assertEquals(-1, new HotbarPreferences(false, RULES.rules()).preferredSlot(new ItemStack(Items.STONE)));
        assertTrue(List.of("", "stone", "#minecraft:logs").stream().allMatch(HotbarPreferences::isValidRule));
        assertFalse(List.of("#", "minecraft:", "Stone", "a".repeat(129)).stream().anyMatch(HotbarPreferences::isValidRule));
    }

    @Test
    void pickupGoesToItsSlotAndMovesTheOccupant() {
        Inventory inventory = inventory();
        assertEquals(Items.STONE, pickUp(inventory, Items.STONE));
        assertEquals(5, inventory.getItem(4).getCount());

        inventory = inventory(Items.BOW, Items.BOW, Items.BOW, Items.AIR, Items.TORCH);
        assertEquals(Items.STONE, pickUp(inventory, Items.STONE));
        assertEquals(Items.TORCH, inventory.getItem(3).getItem());

        inventory = inventory(Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW);
        assertEquals(Items.STONE, pickUp(inventory, Items.STONE));
        assertEquals(Items.BOW, inventory.getItem(5).getItem());

        inventory = inventory(Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW, Items.BOW);
        for (int slot = 9; slot < Inventory.INVENTORY_SIZE; slot++) {
            inventory.setItem(slot, new ItemStack(Items.BOW));
        }
        assertEquals(Items.BOW, pickUp(inventory, Items.STONE));
    }

    @Test
    void chestShiftClickPrefersTheRuleSlot() {
        Inventory inventory = inventory();
        SimpleContainer chest = new SimpleContainer(27);
        ChestMenu menu = ChestMenu.threeRows(1, inventory, chest);
        chest.setItem(0, new ItemStack(Items.STONE, 20));
        chest.setItem(1, new ItemStack(Items.BOW));
        menu.quickMoveStack(inventory.player, 0);
        menu.quickMoveStack(inventory.player, 1);
        assertEquals(List.of(Items.STONE, Items.BOW), List.of(inventory.getItem(4).getItem(), inventory.getItem(8).getItem()));

        SmartMendingClients.unregister((ServerPlayer) inventory.player);
        chest.setItem(0, new ItemStack(Items.TORCH));
        menu.quickMoveStack(inventory.player, 0);
        assertEquals(Items.TORCH, inventory.getItem(7).getItem());
    }
}
