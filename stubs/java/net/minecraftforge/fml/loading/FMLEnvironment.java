// Stand-in of Forge's FMLEnvironment: the physical side, set by the launcher.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;
public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
