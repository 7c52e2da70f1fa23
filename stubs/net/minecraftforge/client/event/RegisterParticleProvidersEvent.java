// Stand-in for Forge's RegisterParticleProvidersEvent (host, not shipped here): reads each particle's sprite definition and registers its provider.
package net.minecraftforge.client.event;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class RegisterParticleProvidersEvent {
    /** Reads assets/<ns>/particles/<name>.json; each texture it lists must exist under assets/<ns>/textures/particle/. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        String definition = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        List<ResourceLocation> textures = new ArrayList<>();
        // This stub reads the definition and checks each texture at once, throwing if one is
        // missing; Forge only records the provider, and Minecraft loads the sprites during the
        // resource reload.
        try (InputStream in = resource(definition)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement name : json.getAsJsonArray("textures")) {
                ResourceLocation texture = ResourceLocation.parse(name.getAsString());
                resource("assets/" + texture.getNamespace() + "/textures/particle/" + texture.getPath() + ".png").close();
                textures.add(texture);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Minecraft.getInstance().particleEngine.providers.put(type, registration.create(new SpriteSet(textures)));
    }

    private static InputStream resource(String path) {
        InputStream in = RegisterParticleProvidersEvent.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing particle resource " + path);
        return in;
    }
}
