// Stand-in of Minecraft's ChestMenu: chest slots, then inventory 9-35, then the hotbar 0-8.
package net.minecraft.world.inventory;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.MixinApplier;
public class ChestMenu {
    private static final String MOVE = "Lnet/minecraft/world/inventory/ChestMenu;moveItemStackTo(Lnet/minecraft/world/item/ItemStack;IIZ)Z";
    private static final Operation<Boolean> MOVE_CALL = args -> ((ChestMenu) args[0])
            .moveItemStackTo((ItemStack) args[1], (int) args[2], (int) args[3], (boolean) args[4]);
    private final List<Slot> slots = new ArrayList<>();
    private final int containerRows;
    private ChestMenu(Inventory inventory, SimpleContainer container, int rows) {
        containerRows = rows;
        for (int slot = 0; slot < rows * 9 + Inventory.INVENTORY_SIZE; slot++) {
            slots.add(slot < rows * 9 ? new Slot(container, slot) : new Slot(inventory, (slot - rows * 9 + 9) % Inventory.INVENTORY_SIZE));
        }
    }
    public static ChestMenu threeRows(int containerId, Inventory inventory, SimpleContainer container) {
        // Container id ignored here; the real menu keeps it to match client and server.
        return new ChestMenu(inventory, container, 3);
    }
    public Slot getSlot(int index) { return slots.get(index); }
    /** Shift-click: a chest stack goes to the player's slots, last first; a player's stack goes to the chest. */
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty()) { return ItemStack.EMPTY; }
        ItemStack before = stack.copy();
        int chestSlots = containerRows * 9;
        boolean moved = index < chestSlots
                ? MixinApplier.wrap("quickMoveStack", MOVE, 0, MOVE_CALL, this, stack, chestSlots, slots.size(), true)
                : MixinApplier.wrap("quickMoveStack", MOVE, 1, MOVE_CALL, this, stack, 0, chestSlots, false);
        if (!moved) { return ItemStack.EMPTY; }
        // The game also calls setChanged on the slot when part of the stack stays; this stub does
        // not.
        if (stack.isEmpty()) { slot.set(ItemStack.EMPTY); }
        return before;
    }
    boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack existing = slot.getItem();
                if (pass == 0 && stack.isStackable() && !existing.isEmpty() && ItemStack.isSameItemSameComponents(stack, existing)) {
                    int added = Math.min(stack.getCount(), slot.getMaxStackSize(existing) - existing.getCount());
                    if (added > 0) {
                        existing.grow(added);
                        stack.shrink(added);
                        moved = true;
                    }
                } else if (pass == 1 && existing.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    return true;
                }
                if (stack.isEmpty()) { break; }
            }
        }
        return moved;
    }
}
