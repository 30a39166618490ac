// Stand-in of Minecraft's ExperienceOrb: repairs a random Mending item, the rest goes to the player.
package net.minecraft.world.entity;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.loading.MixinApplier;
public class ExperienceOrb {
    private static final Random RANDOM = new Random();
    private static final Operation<Integer> REPAIR = args -> ((ExperienceOrb) args[0])
            .repairPlayerItems((ServerPlayer) args[1], (int) args[2]);
    private final int value;
    public ExperienceOrb(int value) { this.value = value; }
    /**
     * No pickup delay or orb removal here; the game waits on the player's takeXpDelay and discards
     * a used orb.
     */
    public void playerTouch(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            int left = MixinApplier.wrap("playerTouch",
                    "Lnet/minecraft/world/entity/ExperienceOrb;repairPlayerItems(Lnet/minecraft/server/level/ServerPlayer;I)I",
                    0, REPAIR, this, serverPlayer, value);
            if (left > 0) { player.giveExperiencePoints(left); }
        }
    }
    private int repairPlayerItems(ServerPlayer player, int value) {
        Inventory inventory = player.getInventory();
        List<ItemStack> damaged = IntStream.of(inventory.getSelectedSlot(), 36, 37, 38, 39, Inventory.SLOT_OFFHAND)
                .mapToObj(inventory::getItem)
                .filter(stack -> stack.isDamaged() && stack.getEnchantmentLevel(Enchantments.MENDING) > 0)
                .toList();
        if (damaged.isEmpty()) { return value; }
        ItemStack stack = damaged.get(RANDOM.nextInt(damaged.size()));
        int repaired = Math.min(value * 2, stack.getDamageValue());
        stack.setDamageValue(stack.getDamageValue() - repaired);
        int left = value - repaired / 2;
        return left > 0 ? repairPlayerItems(player, left) : 0;
    }
}
