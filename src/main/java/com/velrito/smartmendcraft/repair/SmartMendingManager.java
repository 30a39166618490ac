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
 * Spends experience on the player's damaged Mending items in the order the player chose, at
 * vanilla's rate of two durability points an experience point.
 */
public final class SmartMendingManager {
    /** Per player, the inventory slot where the round-robin mode looks next. */
    private static final Map<UUID, Integer> NEXT_INVENTORY_SLOT = new ConcurrentHashMap<>();

    private SmartMendingManager() {
    }

    /**
     * Walks the priority while experience is left and returns the experience not spent.
     */
    public static int repair(ServerPlayer player, int experience) {
        PlayerMendingConfig config = PlayerMendingConfigs.get(player);
        for (MendingTarget target : config.getPriority()) {
            for (int slot : slots(player, config, target)) {
                ItemStack stack = player.getInventory().getItem(slot);
                if (experience <= 0) {
                    return 0;
                }
                if (stack.isDamaged() && stack.getEnchantmentLevel(Enchantments.MENDING) > 0) {
                    int repaired = Math.min(experience * 2, stack.getDamageValue());
                    stack.setDamageValue(stack.getDamageValue() - repaired);
                    // Rounded up: an odd point of durability costs a whole experience point.
                    experience -= (repaired + 1) / 2;
                    if (target == MendingTarget.INVENTORY) {
                        NEXT_INVENTORY_SLOT.put(player.getUUID(), (slot + 1) % Inventory.INVENTORY_SIZE);
                    }
                    MendingRepairEvents.fire(player, stack, repaired);
                }
            }
        }
        return experience;
    }

    public static void clearPlayer(ServerPlayer player) {
        NEXT_INVENTORY_SLOT.remove(player.getUUID());
    }

    /**
     * The slots a target offers in repair order, none when its switch is off. INVENTORY is every
     * storage slot but the held one: the most damaged first, or on from where the round robin was.
     */
    private static List<Integer> slots(ServerPlayer player, PlayerMendingConfig config, MendingTarget target) {
        Inventory inventory = player.getInventory();
        int selected = inventory.getSelectedSlot();
        boolean roundRobin = config.getInventoryMode() == InventoryMendingMode.ROUND_ROBIN;
        int start = roundRobin ? NEXT_INVENTORY_SLOT.getOrDefault(player.getUUID(), 0) : 0;
        return switch (target) {
            case MAIN_HAND -> config.isRepairMainHand() ? List.of(selected) : List.of();
            case OFF_HAND -> config.isRepairOffHand() ? List.of(Inventory.SLOT_OFFHAND) : List.of();
            case ARMOR -> config.isRepairArmor() ? List.of(36, 37, 38, 39) : List.of();
            case INVENTORY -> !config.isRepairInventory() ? List.of() : IntStream.range(0, Inventory.INVENTORY_SIZE)
                    .map(offset -> (start + offset) % Inventory.INVENTORY_SIZE)
                    .filter(slot -> slot != selected)
                    .boxed()
                    .sorted(Comparator.comparingInt(slot -> roundRobin ? 0 : -inventory.getItem(slot).getDamageValue()))
                    .toList();
        };
    }
}
