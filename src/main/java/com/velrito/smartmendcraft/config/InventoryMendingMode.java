package com.velrito.smartmendcraft.config;

/**
 * How the INVENTORY target picks among damaged inventory items: the most damaged first, or taking
 * turns over them.
 */
public enum InventoryMendingMode {
    MOST_DAMAGED,
    ROUND_ROBIN
}
