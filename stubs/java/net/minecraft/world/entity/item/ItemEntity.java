// Stand-in of Minecraft's ItemEntity: an item on the ground.
package net.minecraft.world.entity.item;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.MixinApplier;
public class ItemEntity {
    private static final Operation<Boolean> ADD = args -> ((Inventory) args[0]).add((ItemStack) args[1]);
    private final ItemStack item;
    public ItemEntity(ItemStack item) { this.item = item; }
    public ItemStack getItem() { return item; }
    /**
     * No pickup delay, owner check or discard of the emptied entity, unlike the game.
     */
    public void playerTouch(Player player) {
        MixinApplier.wrap("playerTouch",
                "Lnet/minecraft/world/entity/player/Inventory;add(Lnet/minecraft/world/item/ItemStack;)Z", 0, ADD,
                player.getInventory(), item);
    }
}
