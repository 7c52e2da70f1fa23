// Stand-in for Minecraft's EyesLayer (host, not shipped here): redraws the model with a glowing texture.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class EyesLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    public EyesLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    public abstract RenderType renderType();

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Passes 0xF000F0 as light whatever packedLight is; Minecraft's EyesLayer also ignores the
        // incoming light but passes 15728640 (0xF00000).
        getParentModel().renderToBuffer(poseStack, buffer.getBuffer(renderType()), 0xF000F0, OverlayTexture.NO_OVERLAY);
    }
}
