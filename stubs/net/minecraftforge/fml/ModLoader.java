// Stand-in for Forge's mod loader (host, not shipped here): reads META-INF/mods.toml, constructs each @Mod class, posts the loading events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    private static Map<String, FMLJavaModLoadingContext> loaded;

    /** Loads the mods once per run and returns each mod id's loading context. */
    public static synchronized Map<String, FMLJavaModLoadingContext> loadMods() {
        if (loaded != null) return loaded;
        Map<String, FMLJavaModLoadingContext> mods = new LinkedHashMap<>();
        try {
            List<URL> descriptors = Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"));
            if (descriptors.isEmpty()) throw new IllegalStateException("No META-INF/mods.toml on the classpath: there is no mod to load");
            for (URL descriptor : descriptors) {
                Config toml = new TomlParser().parse(descriptor);
                // Only a descriptor in a directory on the classpath resolves to a path here; Forge
                // also loads mods from jars.
                Path root = Path.of(descriptor.toURI()).getParent().getParent();
                List<Config> entries = toml.get("mods");
                for (Config entry : entries) {
                    String modId = entry.get("modId");
                    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                    findModClass(root, modId).getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                    mods.put(modId, context);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Cannot construct a mod: " + e, e);
        }
        for (FMLJavaModLoadingContext context : mods.values()) post(context.getModEventBus());
        loaded = mods;
        return mods;
    }

    private static Class<?> findModClass(Path root, String modId) throws IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(f -> f.toString().endsWith(".class")).forEach(f ->
                names.add(root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "")));
        }
        for (String name : names) {
            Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) return c;
        }
        throw new IllegalStateException("mods.toml names mod '" + modId + "' but no class under " + root + " is annotated @Mod(\"" + modId + "\")");
    }

    private static void post(IEventBus bus) {
        // Only three registries get a RegisterEvent here, entity types first; Forge posts one for
        // every registry.
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        bus.post(new RegisterEvent(ForgeRegistries.PARTICLE_TYPES));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        bus.post(new EntityAttributeCreationEvent());
        CreativeModeTabs.allTabs().forEach(tab -> bus.post(new BuildCreativeModeTabContentsEvent(tab)));
        // dist is always CLIENT in the stub, so the client events are always posted.
        if (FMLEnvironment.dist.isClient()) {
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            bus.post(new RegisterParticleProvidersEvent());
            bus.post(new AddGuiOverlayLayersEvent());
        }
    }
}
