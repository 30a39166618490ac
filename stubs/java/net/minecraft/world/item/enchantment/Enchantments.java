// Stand-in of Minecraft's Enchantments: the one enchantment used here.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
public final class Enchantments {
    public static final ResourceKey<Enchantment> MENDING = new ResourceKey<>(Identifier.withDefaultNamespace("mending"));
}
