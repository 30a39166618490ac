/*
 * Wraps the Inventory.add call made when a player touches a dropped item, so that the stack goes
 * to the player's preferred hotbar slot. If that slot holds a different item, or any item while
 * the incoming stack is damaged, the occupant is moved out. It goes to its own preferred slot or
 * to a free slot, unless its own rule already points at this slot. The part that fits in the
 * target is added directly, and any remainder goes through the original add. Each bail-out path
 * calls the original unchanged.
 */
package com.velrito.smartmendcraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velrito.smartmendcraft.SmartMendCraft;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.SmartMendingClients;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ItemEntity.class)
abstract class HotbarPickupMixin {
    @WrapOperation(
            method = "playerTouch",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;add(Lnet/minecraft/world/item/ItemStack;)Z")
    )
    private boolean smc$preferHotbarSlot(Inventory inventory, ItemStack stack, Operation<Boolean> original) {
        if (!(inventory.player instanceof ServerPlayer player)) {
            return original.call(inventory, stack);
        }

        // Preferences and the slot are computed even for unregistered players so the debug line
        // shows them; they take effect only when registered.
        boolean registered = SmartMendingClients.hasSmartMendCraft(player);
        HotbarPreferences preferences = PlayerMendingConfigs.get(player).getHotbar();
        Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        int slot = preferences.preferredSlot(stack);
        // Logged slot numbers are one-based, so target=0 means no preferred slot.
        SmartMendCraft.LOGGER.debug(
                "Hotbar pickup: player={}, item={}, registered={}, enabled={}, target={}",
                player.getUUID(), itemId, registered, preferences.enabled(), slot + 1
        );
        if (!registered || slot < 0) {
            return original.call(inventory, stack);
        }
        ItemStack existing = inventory.getItem(slot);
        // The occupant is displaced only when it differs from the incoming stack by item or
        // components, or whenever the incoming stack is damaged; identical undamaged stacks just
        // merge in place.
        if (!existing.isEmpty() && (stack.isDamaged() || !ItemStack.isSameItemSameComponents(existing, stack))) {
            // An occupant that this slot's rule also claims keeps its place, and the pickup uses
            // normal placement.
            if (preferences.preferredSlot(existing) == slot) {
                SmartMendCraft.LOGGER.debug(
                        "Hotbar pickup skipped: target={} already contains another item for that category",
                        slot + 1
                );
                return original.call(inventory, stack);
            }
            int displacedSlot = preferences.preferredSlot(existing);
            // The occupant's own preferred slot is used only if it differs from the target and is
            // empty; otherwise the free-slot search decides.
            if (displacedSlot < 0 || displacedSlot == slot || !inventory.getItem(displacedSlot).isEmpty()) {
                displacedSlot = smc$findFreeUnassignedSlot(inventory, preferences);
            }
            if (displacedSlot < 0) {
                SmartMendCraft.LOGGER.debug("Hotbar pickup skipped: no free slot to move item from target={}", slot + 1);
                return original.call(inventory, stack);
            }
            SmartMendCraft.LOGGER.debug(
                    "Hotbar pickup moved existing item from slot {} to slot {}",
                    slot + 1,
                    displacedSlot + 1
            );
            // Moves the occupant before clearing the target, leaving the target empty for the
            // incoming stack.
            inventory.setItem(displacedSlot, existing);
            inventory.setItem(slot, ItemStack.EMPTY);
        }

        // Room left in the target; for example, a max of 64 with 40 already there gives 24.
        int space = inventory.getMaxStackSize(stack) - inventory.getItem(slot).getCount();
        if (space <= 0) {
            return original.call(inventory, stack);
        }

        int count = Math.min(space, stack.getCount());
        // Adds a copy so the real stack shrinks only by what was accepted. Picking up 30 with 24
        // of room adds 24, and the 6 left go to the original add.
        ItemStack portion = stack.copyWithCount(count);
        inventory.add(slot, portion);
        int moved = count - portion.getCount();
        stack.shrink(moved);
        boolean pickedUpRemainder = !stack.isEmpty() && original.call(inventory, stack);
        SmartMendCraft.LOGGER.debug(
                "Hotbar pickup result: item={}, target={}, moved={}, remainder={}",
                itemId, slot + 1, moved, stack.getCount()
        );
        // Reports a pickup when either the direct add or the remainder add took items.
        return moved > 0 || pickedUpRemainder;
    }

    /**
     * Searches hotbar slots without a rule first, so a displaced item never takes a slot another
     * rule reserves; returns -1 when nothing is empty.
     */
    private static int smc$findFreeUnassignedSlot(Inventory inventory, HotbarPreferences preferences) {
        for (int slot = 0; slot < HotbarPreferences.SLOT_COUNT; slot++) {
            if (preferences.rules().get(slot).isEmpty() && inventory.getItem(slot).isEmpty()) {
                return slot;
            }
        }
        // Then main storage slots 9 to 35.
        for (int slot = HotbarPreferences.SLOT_COUNT; slot < Inventory.INVENTORY_SIZE; slot++) {
            if (inventory.getItem(slot).isEmpty()) {
                return slot;
            }
        }
        return -1;
    }
}
