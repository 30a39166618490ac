// Stand-in of Minecraft's Item: its stack size, its durability and its registry holder.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
public class Item {
    final int maxStackSize;
    final int maxDamage;
    Holder<Item> holder;
    /**
     * Takes stack size and durability directly, where Minecraft's Item takes an Item.Properties.
     */
    Item(int maxStackSize, int maxDamage) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }
}
