// Stand-in for Minecraft's LivingEntityRenderer (host, not shipped here): poses and draws a model, then its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    // Shadows are not drawn, so the shadow radius is not kept.
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    public void addLayer(RenderLayer<T, M> layer) {
        layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    protected abstract RenderType getRenderType(T entity, boolean showBody, boolean translucent, boolean showOutline);

    /**
     * Only turns by body yaw; Minecraft's also tips dying entities over and handles sleeping and
     * spin attacks.
     */
    protected void setupRotations(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks, float nativeScale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - rotationYaw));
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        float ageInTicks = entity.tickCount + partialTicks;
        float scale = entity.getScale();
        setupRotations(entity, poseStack, ageInTicks, entity.yBodyRot, partialTicks, scale);
        poseStack.scale(scale, scale, scale);
        // Model space has y down with the feet at 1.5 blocks: flip it and stand the model on its feet.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0, -1.501, 0.0);
        float netHeadYaw = Mth.wrapDegrees(entity.yHeadRot - entity.yBodyRot);
        float headPitch = entity.getXRot();
        model.setupAnim(netHeadYaw, headPitch);
        // Always drawn with no overlay; Minecraft's tints the model red when it is hurt.
        model.renderToBuffer(poseStack, buffer.getBuffer(getRenderType(entity, true, false, false)), packedLight, OverlayTexture.NO_OVERLAY);
        for (RenderLayer<T, M> layer : layers) {
            // Limb swing is passed as zero; Minecraft passes the entity's walk position and speed.
            layer.render(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTicks, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.popPose();
    }
}
