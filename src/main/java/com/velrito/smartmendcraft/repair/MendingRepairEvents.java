/*
 * Static listener list that SmartMendingManager fires once for each stack it repairs, passing the
 * player, the stack and the points restored.
 */
package com.velrito.smartmendcraft.repair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Tells every registered listener of each repair that smart mending makes.
 */
public final class MendingRepairEvents {
    /**
     * Copy-on-write, so a listener may register while fire is running without breaking the loop;
     * the running loop keeps its old snapshot.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private MendingRepairEvents() {
    }

    @FunctionalInterface
    public interface Listener {
        void onRepair(Player player, ItemStack stack, int repairAmount);
    }

    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void fire(Player player, ItemStack stack, int repairAmount) {
        for (Listener listener : LISTENERS) {
            listener.onRepair(player, stack, repairAmount);
        }
    }
}
