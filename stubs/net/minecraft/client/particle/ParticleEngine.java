// Stand-in for Minecraft's ParticleEngine (host, not shipped here): providers by type, the live particles, their ticking.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    public record Live(ResourceLocation type, Particle particle) {}

    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Live> particles = new ArrayList<>();

    /** Makes a particle through the provider of its type; types without a provider show nothing here. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // This returns nothing, whereas Minecraft's createParticle returns the particle it made or
        // null.
        ParticleProvider provider = providers.get(options.getType());
        if (provider == null) return;
        Particle p = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        // The particle is added at once, whereas Minecraft queues new particles and adds them on
        // its next tick.
        if (p != null) particles.add(new Live(ForgeRegistries.PARTICLE_TYPES.getKey(options.getType()), p));
    }

    public void tick() {
        for (Live live : List.copyOf(particles)) live.particle().tick();
        particles.removeIf(live -> !live.particle().isAlive());
    }

    public Map<ResourceLocation, Integer> countByType() {
        Map<ResourceLocation, Integer> counts = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        particles.forEach(live -> counts.merge(live.type(), 1, Integer::sum));
        return counts;
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
