// Stand-in for Forge's EntityRenderersEvent (host, not shipped here): renderer registration for entity types.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderersEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        /** Makes the renderer now, as the game does when it loads its resources. */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            Minecraft.getInstance().entityRenderers.put(type, provider.create(new EntityRendererProvider.Context()));
        }
    }
}
