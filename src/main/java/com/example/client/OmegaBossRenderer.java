/*
 * Renders the boss with the wither skeleton humanoid mesh and a shadow radius of 1.8, adding the
 * eyes layer and then the accessories layer. Each frame it hides both legs before the normal
 * render. It draws the body with a translucent render type. After the standard rotations it adds a
 * hovering bob, a slow tilt and a breathing scale, all driven by tickCount plus partialTicks.
 */
package com.example.client;

import com.example.entity.OmegaBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

class OmegaBossRenderer extends HumanoidMobRenderer<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> {
    public OmegaBossRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.WITHER_SKELETON)), 1.8F);
        // Layers are drawn in the order they are added, so the accessories are drawn after the
        // eyes.
        this.addLayer(new OmegaBossEyesFeatureRenderer(this));
        this.addLayer(new OmegaBossAccessoriesFeatureRenderer(this));
    }

    @Override
    protected RenderType getRenderType(OmegaBossEntity entity, boolean showBody, boolean translucent, boolean showOutline) {
        // A translucent type lets alpha in the body texture show through rather than being drawn
        // opaque.
        return RenderType.entityTranslucent(getTextureLocation(entity));
    }

    @Override
    public void render(OmegaBossEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Visibility flags stay on the shared model, so they are set before every super.render.
        // This hides the legs from the body pass and from every layer that draws the parent model.
        this.getModel().leftLeg.visible = false;
        this.getModel().rightLeg.visible = false;
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void setupRotations(OmegaBossEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks, float nativeScale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTicks, nativeScale);

        // Example: at tickCount 20, time is 1.6 and hoverY is about 0.45, giving a lift of 0.20.
        // Over a cycle the vertical offset ranges from -0.70 to 0.20.
        float time = (entity.tickCount + partialTicks) * 0.08F;
        float hoverY = (float) Math.sin(time) * 0.45F;
        float tiltZ = (float) Math.sin(time * 0.6F) * 6.0F;
        float tiltX = (float) Math.cos(time * 0.5F) * 4.0F;

        poseStack.translate(0.0F, hoverY - 0.25F, 0.0F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(tiltZ));
        poseStack.mulPose(Axis.XP.rotationDegrees(tiltX));

        // Scale runs from 0.96 to 1.04. It shares the time * 0.6 phase with tiltZ, so the body
        // swells as it leans to one side.
        float breathe = 1.0F + ((float) Math.sin(time * 0.6F)) * 0.04F;
        poseStack.scale(breathe, breathe, breathe);
    }

    @Override
    public ResourceLocation getTextureLocation(OmegaBossEntity entity) {
        // Builds a new location on each call; it always resolves to the same texture path.
        return ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss.png");
    }
}
