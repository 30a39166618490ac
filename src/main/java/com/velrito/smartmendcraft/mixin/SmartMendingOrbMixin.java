package com.velrito.smartmendcraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.velrito.smartmendcraft.network.SmartMendingClients;
import com.velrito.smartmendcraft.repair.SmartMendingManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ExperienceOrb.class)
abstract class SmartMendingOrbMixin {
    /**
     * Hands the orb's repair to SmartMendingManager for players whose client has the mod. Others
     * keep vanilla's random pick. Either way the experience returned goes to the player.
     */
    @WrapOperation(
            method = "playerTouch",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ExperienceOrb;repairPlayerItems(Lnet/minecraft/server/level/ServerPlayer;I)I"
            )
    )
    private int smc$smartRepair(ExperienceOrb orb, ServerPlayer player, int experience, Operation<Integer> original) {
        if (!SmartMendingClients.hasSmartMendCraft(player)) {
            return original.call(orb, player, experience);
        }
        return SmartMendingManager.repair(player, experience);
    }
}
