// Stand-in for Minecraft's RenderLayerParent (host, not shipped here): a renderer whose model its layers draw on.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

public interface RenderLayerParent<T extends LivingEntity, M extends HumanoidModel<T>> {
    M getModel();
}
