// Stand-in of Minecraft's ItemStack (its codec leaves enchantments out).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Writes the item id as text, then the count and damage, even for an empty stack; Minecraft
     * writes a lone 0 for an empty stack, else the count, network item id and component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> {
                buffer.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), 256);
                buffer.writeVarInt(stack.getCount());
                buffer.writeVarInt(stack.damage);
            },
            buffer -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(buffer.readUtf(256)))
                        .orElse(Items.AIR), buffer.readVarInt());
                stack.damage = buffer.readVarInt();
                return stack;
            });
    private final Item item;
    private int count;
    private int damage;
    private final Map<ResourceKey<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty()
                || a.damage == b.damage && a.enchantments.equals(b.enchantments));
    }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> typeHolder() { return getItem().holder; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return item.maxStackSize; }
    public boolean isStackable() { return getMaxStackSize() > 1; }
    public ItemStack copy() { return copyWithCount(count); }
    /**
     * An empty stack is copied with its item kept, where Minecraft's copy and copyWithCount return
     * EMPTY for it.
     */
    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }
    public ItemStack copyAndClear() {
        ItemStack copy = copy();
        count = 0;
        return copy;
    }
    public ItemStack split(int amount) {
        ItemStack part = copyWithCount(Math.min(amount, count));
        shrink(part.count);
        return part;
    }
    public boolean isDamaged() { return item.maxDamage > 0 && damage > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.max(0, Math.min(damage, item.maxDamage)); }
    /**
     * Keyed by ResourceKey, where Minecraft's enchant takes a Holder<Enchantment>.
     */
    public void enchant(ResourceKey<Enchantment> enchantment, int level) { enchantments.put(enchantment, level); }
    public int getEnchantmentLevel(ResourceKey<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }
    public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }
}
