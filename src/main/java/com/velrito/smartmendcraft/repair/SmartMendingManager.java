package com.velrito.smartmendcraft.repair;

import com.velrito.smartmendcraft.config.InventoryMendingMode;
import com.velrito.smartmendcraft.config.MendingTarget;
import com.velrito.smartmendcraft.config.PlayerMendingConfig;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Spends experience on the player's damaged Mending items in the order the player chose, instead of
 * vanilla's random pick.
 */
public final class SmartMendingManager {
    /** Vanilla's rate. */
    private static final int DURABILITY_PER_EXPERIENCE = 2;
    /** Per player, the inventory slot where the round-robin mode looks next. */
    private static final Map<UUID, Integer> NEXT_INVENTORY_SLOT = new ConcurrentHashMap<>();

    private SmartMendingManager() {
    }

    /**
     * Walks the priority while experience is left and returns the experience not spent.
     */
    public static int repair(ServerPlayer player, int experience) {
        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        Inventory inventory = player.getInventory();
        for (MendingTarget target : config.getPriority()) {
            for (int slot : slots(player, config, target)) {
                ItemStack stack = inventory.getItem(slot);
                if (experience <= 0) {
                    return 0;
                }
                if (!stack.isDamaged() || stack.getEnchantmentLevel(Enchantments.MENDING) <= 0) {
                    continue;
                }
                int repaired = Math.min(experience * DURABILITY_PER_EXPERIENCE, stack.getDamageValue());
                stack.setDamageValue(stack.getDamageValue() - repaired);
                // Rounded up: an odd point of durability costs a whole experience point.
                experience -= (repaired + DURABILITY_PER_EXPERIENCE - 1) / DURABILITY_PER_EXPERIENCE;
                if (target == MendingTarget.INVENTORY) {
                    NEXT_INVENTORY_SLOT.put(player.getUUID(), (slot + 1) % Inventory.INVENTORY_SIZE);
                }
                MendingRepairEvents.fire(player, stack, repaired);
            }
        }
        return experience;
    }

    public static void clearPlayer(ServerPlayer player) {
        NEXT_INVENTORY_SLOT.remove(player.getUUID());
    }

    /**
     * The inventory slots a target offers in repair order, none when its switch is off. INVENTORY is
     * every storage slot but the held one: the most damaged first, or in slot order from where the
     * round robin stopped.
     */
    private static List<Integer> slots(ServerPlayer player, PlayerMendingConfig config, MendingTarget target) {
        Inventory inventory = player.getInventory();
        int selected = inventory.getSelectedSlot();
        return switch (target) {
            case MAIN_HAND -> config.isRepairMainHand() ? List.of(selected) : List.of();
            case OFF_HAND -> config.isRepairOffHand() ? List.of(Inventory.SLOT_OFFHAND) : List.of();
            case ARMOR -> config.isRepairArmor() ? List.of(36, 37, 38, 39) : List.of();
            case INVENTORY -> {
                if (!config.isRepairInventory()) {
                    yield List.of();
                }
                int start = config.getInventoryMode() == InventoryMendingMode.ROUND_ROBIN
                        ? NEXT_INVENTORY_SLOT.getOrDefault(player.getUUID(), 0) : 0;
                IntStream slots = IntStream.range(0, Inventory.INVENTORY_SIZE)
                        .map(offset -> (start + offset) % Inventory.INVENTORY_SIZE)
                        .filter(slot -> slot != selected);
                yield config.getInventoryMode() == InventoryMendingMode.MOST_DAMAGED
                        ? slots.boxed().sorted(Comparator.comparingInt(slot -> -inventory.getItem(slot).getDamageValue())).toList()
                        : slots.boxed().toList();
            }
        };
    }
}
