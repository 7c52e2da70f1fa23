// Stand-in for Minecraft's ClientLevel (host, not shipped here): the client's view of the server level the player is in.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Reads the server level directly; Minecraft's ClientLevel holds its own entities, synced over the
 * network.
 */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        this.server = server;
    }

    public ServerLevel server() { return server; }

    @Override
    public boolean isClientSide() { return true; }

    @Override
    public ResourceKey<Level> dimension() { return server.dimension(); }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return server.getEntitiesOfClass(type, box, filter);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return server.getHeight(type, x, z);
    }
}
