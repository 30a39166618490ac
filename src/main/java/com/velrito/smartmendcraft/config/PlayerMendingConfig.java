/*
 * Mutable holder of one player's mending switches, target priority, inventory mode and hotbar
 * rules. Gson reads and writes it for storage, and the payloads copy it field by field. The field
 * initializers hold the defaults; Gson builds the object through its no-argument constructor, so
 * keys missing from a stored file keep these values.
 */
package com.velrito.smartmendcraft.config;

import com.velrito.smartmendcraft.hotbar.HotbarPreferences;

import java.util.List;

/**
 * One player's settings. A new config holds the defaults: hands and armour on, inventory off,
 * priority in MendingTarget's order, most damaged first, and no hotbar rules.
 */
public final class PlayerMendingConfig {
    private boolean repairMainHand = true;
    private boolean repairOffHand = true;
    private boolean repairArmor = true;
    /**
     * False by default, so inventory repair must be switched on explicitly.
     */
    private boolean repairInventory;
    /**
     * Immutable list in declaration order: MAIN_HAND, OFF_HAND, ARMOR, INVENTORY. setPriority
     * stores whatever list it is given, so editing the order in place would throw on this default;
     * pass a new list instead.
     */
    private List<MendingTarget> priority = List.of(MendingTarget.values());
    private InventoryMendingMode inventoryMode = InventoryMendingMode.MOST_DAMAGED;
    private HotbarPreferences hotbar = HotbarPreferences.DEFAULT;

    public boolean isRepairMainHand() {
        return repairMainHand;
    }

    public void setRepairMainHand(boolean repairMainHand) {
        this.repairMainHand = repairMainHand;
    }

    public boolean isRepairOffHand() {
        return repairOffHand;
    }

    public void setRepairOffHand(boolean repairOffHand) {
        this.repairOffHand = repairOffHand;
    }

    public boolean isRepairArmor() {
        return repairArmor;
    }

    public void setRepairArmor(boolean repairArmor) {
        this.repairArmor = repairArmor;
    }

    public boolean isRepairInventory() {
        return repairInventory;
    }

    public void setRepairInventory(boolean repairInventory) {
        this.repairInventory = repairInventory;
    }

    public List<MendingTarget> getPriority() {
        return priority;
    }

    public void setPriority(List<MendingTarget> priority) {
        this.priority = priority;
    }

    public InventoryMendingMode getInventoryMode() {
        return inventoryMode;
    }

    public void setInventoryMode(InventoryMendingMode inventoryMode) {
        this.inventoryMode = inventoryMode;
    }

    public HotbarPreferences getHotbar() {
        return hotbar;
    }

    public void setHotbar(HotbarPreferences hotbar) {
        this.hotbar = hotbar;
    }
}
