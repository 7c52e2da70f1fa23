// Stand-in for Forge's FMLEnvironment (host, not shipped here): the side the game runs as (the console is a client).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    public static Dist dist = Dist.CLIENT;
}
