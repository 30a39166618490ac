package com.velrito.smartmendcraft.config;

/**
 * The places smart mending can repair, each with its own switch in {@link PlayerMendingConfig}.
 */
public enum MendingTarget {
    MAIN_HAND,
    OFF_HAND,
    ARMOR,
    INVENTORY
}
