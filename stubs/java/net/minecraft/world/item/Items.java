// Stand-in of Minecraft's Items: a handful of vanilla items and item tags.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
public final class Items {
    public static final Item AIR = register("air", 64, 0);
    public static final Item STONE = register("stone", 64, 0);
    public static final Item OAK_LOG = register("oak_log", 64, 0);
    public static final Item BIRCH_LOG = register("birch_log", 64, 0);
    public static final Item TORCH = register("torch", 64, 0);
    public static final Item ENDER_PEARL = register("ender_pearl", 16, 0);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1, 1561);
    public static final Item IRON_SWORD = register("iron_sword", 1, 250);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", 1, 1561);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", 1, 250);
    public static final Item SHIELD = register("shield", 1, 336);
    public static final Item BOW = register("bow", 1, 384);
    public static final Item IRON_BOOTS = register("iron_boots", 1, 195);
    static {
        // Tag members are fixed here in code; in Minecraft item tags are loaded from data packs,
        // and logs, swords and pickaxes hold more items.
        tag("logs", OAK_LOG, BIRCH_LOG);
        tag("pickaxes", DIAMOND_PICKAXE, IRON_PICKAXE);
        tag("swords", DIAMOND_SWORD, IRON_SWORD);
    }
    public static void bootstrap() { }
    private static Item register(String path, int maxStackSize, int maxDamage) {
        Item item = new Item(maxStackSize, maxDamage);
        item.holder = BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(path), item);
        return item;
    }
    private static void tag(String path, Item... members) {
        BuiltInRegistries.ITEM.tag(TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path)), List.of(members));
    }
}
