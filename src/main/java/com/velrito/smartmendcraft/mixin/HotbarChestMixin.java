/*
 * Wraps the first moveItemStackTo call in the chest menu's shift-click handler so that a stack
 * moving into player-inventory slots lands in its preferred hotbar slot first. The redirect
 * applies only when the range ends in nine player-inventory slots, the player is a server player
 * registered with SmartMendingClients, and HotbarPreferences yields a slot. In every other case
 * the original call runs unchanged.
 */
package com.velrito.smartmendcraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velrito.smartmendcraft.config.PlayerMendingConfigs;
import com.velrito.smartmendcraft.hotbar.HotbarPreferences;
import com.velrito.smartmendcraft.network.SmartMendingClients;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ChestMenu.class)
abstract class HotbarChestMixin {
    @WrapOperation(
            method = "quickMoveStack",
            at = @At(
                    value = "INVOKE",
                    ordinal = 0,
                    target = "Lnet/minecraft/world/inventory/ChestMenu;moveItemStackTo(Lnet/minecraft/world/item/ItemStack;IIZ)Z"
            )
    )
    private boolean smc$preferHotbarSlot(
            ChestMenu menu,
            ItemStack stack,
            int start,
            int end,
            boolean reverse,
            Operation<Boolean> original
    ) {
        // Treats the last nine slots of the range as the hotbar; for example, a range 27..63 (end
        // exclusive) gives hotbarStart 54.
        int hotbarStart = end - HotbarPreferences.SLOT_COUNT;
        if (hotbarStart < start || !(menu.getSlot(hotbarStart).container instanceof Inventory inventory)
                || !(inventory.player instanceof ServerPlayer player)
                || !SmartMendingClients.hasSmartMendCraft(player)) {
            return original.call(menu, stack, start, end, reverse);
        }

        int preferred = PlayerMendingConfigs.get(player).getHotbar().preferredSlot(stack);
        if (preferred < 0) {
            return original.call(menu, stack, start, end, reverse);
        }

        int target = hotbarStart + preferred;
        Slot slot = menu.getSlot(target);
        // Confirms that the menu slot maps to inventory index preferred and accepts the stack, so
        // a menu with a different layout falls back to the normal move.
        if (slot.container != inventory || slot.getContainerSlot() != preferred || !slot.mayPlace(stack)) {
            return original.call(menu, stack, start, end, reverse);
        }
        // Narrowing the range to one slot fills the preferred slot first. Whatever does not fit
        // then moves across the whole original range, and the result is true if either step moved
        // anything.
        boolean moved = original.call(menu, stack, target, target + 1, reverse);
        boolean movedRemainder = !stack.isEmpty() && original.call(menu, stack, start, end, reverse);
        return moved || movedRemainder;
    }
}
