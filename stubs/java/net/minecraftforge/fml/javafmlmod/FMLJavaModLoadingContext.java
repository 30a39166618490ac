// Stand-in of Forge's FMLJavaModLoadingContext: handed to a mod's constructor.
package net.minecraftforge.fml.javafmlmod;

public final class FMLJavaModLoadingContext {
}
