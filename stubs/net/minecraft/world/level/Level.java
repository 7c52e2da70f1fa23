// Stand-in for Minecraft's Level (host, not shipped here): what server and client levels share.
package net.minecraft.world.level;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("dimension", ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> END = ResourceKey.create("dimension", ResourceLocation.withDefaultNamespace("the_end"));

    public final Random random = new Random();
    private final DamageSources damageSources = new DamageSources();

    public abstract boolean isClientSide();

    public abstract ResourceKey<Level> dimension();

    /** Hands the sound to the client's SoundManager when the client is in this dimension. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && mc.level.dimension() == dimension()) {
            // Position, volume, pitch, source and the excluded player are ignored here;
            // Minecraft's server level sends the sound only to nearby players other than that one.
            mc.getSoundManager().play(new SoundInstance(sound.getLocation()));
        }
    }

    public abstract <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);

    public abstract int getHeight(Heightmap.Types type, int x, int z);

    public DamageSources damageSources() { return damageSources; }
}
