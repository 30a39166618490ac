// Stand-in of Minecraft's Enchantment: only its key is used.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
