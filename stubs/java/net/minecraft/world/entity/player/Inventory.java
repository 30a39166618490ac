// Stand-in of Minecraft's Inventory: storage 0-35 (hotbar 0-8), armour 36-39, off hand 40.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
public class Inventory extends SimpleContainer {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final Player player;
    private int selected;
    public Inventory(Player player) {
        super(41);
        this.player = player;
    }
    public int getSelectedSlot() { return selected; }
    public boolean add(ItemStack stack) { return add(-1, stack); }
    /** A damaged stack takes a whole free slot (or the given one); others fill matching stacks first. */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) { return false; }
        if (stack.isDamaged()) {
            int target = slot == -1 ? getFreeSlot() : slot;
            // The game also covers a player with infinite materials: it clears the stack and
            // returns true, a case this stub lacks.
            if (target < 0) { return false; }
            setItem(target, stack.copyAndClear());
            return true;
        }
        int before;
        do {
            before = stack.getCount();
            stack.setCount(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        // Likewise, the game clears an unplaced stack and returns true for a player with infinite
        // materials.
        return stack.getCount() < before;
    }
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) { slot = getFreeSlot(); }
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }
    private int addResource(int slot, ItemStack stack) {
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int added = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
        existing.grow(added);
        return stack.getCount() - added;
    }
    private int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpace(getItem(selected), stack)) { return selected; }
        if (hasRemainingSpace(getItem(SLOT_OFFHAND), stack)) { return SLOT_OFFHAND; }
        for (int slot = 0; slot < INVENTORY_SIZE; slot++) {
            if (hasRemainingSpace(getItem(slot), stack)) { return slot; }
        }
        return -1;
    }
    private boolean hasRemainingSpace(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable()
                && existing.getCount() < getMaxStackSize(existing);
    }
    private int getFreeSlot() {
        for (int slot = 0; slot < INVENTORY_SIZE; slot++) {
            if (getItem(slot).isEmpty()) { return slot; }
        }
        return -1;
    }
}
