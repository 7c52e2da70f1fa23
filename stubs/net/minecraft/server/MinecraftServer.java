// Stand-in for Minecraft's server (host, not shipped here): an Overworld and an End, the players, and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    /** overworldBiomes gives the Overworld's biome key at (x, z). */
    public MinecraftServer(BiFunction<Integer, Integer, ResourceKey<Biome>> overworldBiomes) {
        // Only the Overworld and the End are created here, so getLevel gives null for the Nether,
        // which Minecraft's server also creates.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, overworldBiomes));
        levels.put(Level.END, new ServerLevel(this, Level.END, (x, z) -> Biomes.THE_END));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public PlayerList getPlayerList() { return playerList; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
