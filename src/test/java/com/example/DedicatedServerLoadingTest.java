/*
 * Loads the mod with the distribution set to dedicated server and posts the three client
 * registration events on its mod bus by hand. The item registry still holds the mod's content,
 * while the renderer, particle provider and overlay layer maps stay empty.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 1 on a dedicated server: the content is registered, but the mod listens for no client registration. */
class DedicatedServerLoadingTest {
    @Test
    void dedicatedServerGetsNoRenderersParticleProvidersOrHudLayer() {
        // Set before loading, so the mod is constructed already seeing the server distribution.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        // The mod's event bus is taken from the loaded container with the id modid.
        IEventBus modBus = ModLoader.loadMods().get("modid").getModEventBus();
        assertNotNull(ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("modid", "omega_core")));

        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new AddGuiOverlayLayersEvent());
        Minecraft mc = Minecraft.getInstance();
        assertTrue(mc.entityRenderers.isEmpty());
        assertTrue(mc.particleEngine.providers.isEmpty());
        assertTrue(mc.gui.layers.layers.isEmpty());
    }
}
