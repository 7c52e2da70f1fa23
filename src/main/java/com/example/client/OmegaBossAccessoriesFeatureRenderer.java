/*
 * Draws horns, wings, shoulder pieces, a four-segment tail and four circling shards on top of the
 * boss's humanoid model. The constructor builds the mesh once from code and keeps the baked parts
 * in fields. Each frame, render draws the whole set twice through renderAccessories: first
 * translucent with the scene's light, then with the glow texture at full brightness. Each piece is
 * placed by pushing the pose stack, copying the parent model's head or body transform, then adding
 * offsets and rotations driven by tickCount plus partialTick. The stack is popped afterwards so no
 * transform carries into the next piece.
 */
package com.example.client;

import com.example.entity.OmegaBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

class OmegaBossAccessoriesFeatureRenderer extends RenderLayer<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> {
    /**
     * Base colour texture, drawn in the first, translucent pass.
     */
    private static final ResourceLocation ACCESSORIES_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss_accessories.png");
    /**
     * Glow texture, drawn in the second pass with full-bright light on the same geometry.
     */
    private static final ResourceLocation ACCESSORIES_GLOW_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss_accessories_glow.png");

    /**
     * Baked parts looked up once in the constructor and reused every frame; each has a zero pose,
     * so its placement comes only from the pose stack at render time.
     */
    private final ModelPart headAccessories;
    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart tailSeg1;
    private final ModelPart tailSeg2;
    private final ModelPart tailSeg3;
    private final ModelPart tailBlade;
    private final ModelPart leftPauldron;
    private final ModelPart rightPauldron;
    private final ModelPart crystalShard;

    public OmegaBossAccessoriesFeatureRenderer(RenderLayerParent<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> context) {
        super(context);

        // Build accessories model from code.
        MeshDefinition meshData = new MeshDefinition();
        // Every accessory is a direct child of this root, so each can be rendered alone under its
        // own transform.
        PartDefinition root = meshData.getRoot();

        // Box coordinates are in model pixels relative to the part origin; the horn boxes are
        // mirrored in X around zero so they sit evenly once the head transform is applied.
        root.addOrReplaceChild("head_acc", CubeListBuilder.create()
            .texOffs(0, 0).addBox(-4.8F, -9.0F, -2.0F, 2.0F, 4.0F, 3.0F)   // left horn base
            .texOffs(12, 0).addBox(-5.8F, -13.0F, 0.0F, 2.0F, 5.0F, 2.0F)  // left horn upper
            .texOffs(22, 0).addBox(-5.3F, -16.0F, 2.0F, 1.0F, 4.0F, 1.0F)  // left horn tip
            .texOffs(0, 0).addBox(2.8F, -9.0F, -2.0F, 2.0F, 4.0F, 3.0F)    // right horn base
            .texOffs(12, 0).addBox(3.8F, -13.0F, 0.0F, 2.0F, 5.0F, 2.0F)   // right horn upper
            .texOffs(22, 0).addBox(4.3F, -16.0F, 2.0F, 1.0F, 4.0F, 1.0F)   // right horn tip
            .texOffs(44, 0).addBox(-1.0F, -11.0F, -4.5F, 2.0F, 4.0F, 1.0F) // center jewel
            .texOffs(44, 0).addBox(-2.5F, -10.0F, -4.2F, 1.0F, 3.0F, 1.0F) // left cheek crystal
            .texOffs(44, 0).addBox(1.5F, -10.0F, -4.2F, 1.0F, 3.0F, 1.0F), // right cheek crystal
            PartPose.ZERO);

        // The left wing spans X 0 to 18, so its origin is the hinge at the body and the wing
        // rotates about its root.
        root.addOrReplaceChild("left_wing", CubeListBuilder.create()
            .texOffs(0, 12).addBox(0.0F, -1.5F, -0.5F, 18.0F, 2.5F, 1.5F) // spar
            .texOffs(32, 16).addBox(16.5F, 0.0F, -0.5F, 1.5F, 5.0F, 1.5F) // wingtip hook
            .texOffs(0, 16).addBox(1.0F, 0.5F, 0.0F, 17.0F, 14.0F, 0.5F), // membrane
            PartPose.ZERO);

        // Mirror of the left wing, spanning X -18 to 0, with the hook and membrane moved to the
        // negative side so the hinge stays at the origin.
        root.addOrReplaceChild("right_wing", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-18.0F, -1.5F, -0.5F, 18.0F, 2.5F, 1.5F)
            .texOffs(32, 16).addBox(-18.0F, 0.0F, -0.5F, 1.5F, 5.0F, 1.5F)
            .texOffs(0, 16).addBox(-18.0F, 0.5F, 0.0F, 17.0F, 14.0F, 0.5F),
            PartPose.ZERO);

        // Tail boxes all start at Y 0 and extend 5.5 pixels along +Y, so each segment hangs from
        // its origin; this is the point that renderAccessories chains to.
        root.addOrReplaceChild("tail_seg1", CubeListBuilder.create()
            .texOffs(0, 32).addBox(-2.5F, 0.0F, -2.0F, 5.0F, 5.5F, 4.0F),
            PartPose.ZERO);

        root.addOrReplaceChild("tail_seg2", CubeListBuilder.create()
            .texOffs(18, 32).addBox(-2.0F, 0.0F, -1.5F, 4.0F, 5.5F, 3.5F),
            PartPose.ZERO);

        root.addOrReplaceChild("tail_seg3", CubeListBuilder.create()
            .texOffs(34, 32).addBox(-1.5F, 0.0F, -1.0F, 3.0F, 5.5F, 2.5F),
            PartPose.ZERO);

        root.addOrReplaceChild("tail_blade", CubeListBuilder.create()
            .texOffs(46, 32).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 7.5F, 5.0F),
            PartPose.ZERO);

        root.addOrReplaceChild("left_pauldron", CubeListBuilder.create()
            .texOffs(24, 48).addBox(-1.0F, -2.0F, -2.5F, 4.5F, 3.0F, 5.0F)
            .texOffs(24, 48).addBox(1.0F, -4.0F, -1.0F, 2.0F, 2.5F, 2.0F),
            PartPose.ZERO);

        root.addOrReplaceChild("right_pauldron", CubeListBuilder.create()
            .texOffs(24, 48).addBox(-3.5F, -2.0F, -2.5F, 4.5F, 3.0F, 5.0F)
            .texOffs(24, 48).addBox(-3.0F, -4.0F, -1.0F, 2.0F, 2.5F, 2.0F),
            PartPose.ZERO);

        root.addOrReplaceChild("crystal_shard", CubeListBuilder.create()
            .texOffs(0, 48).addBox(-1.5F, -3.0F, -1.5F, 3.0F, 6.0F, 3.0F),
            PartPose.ZERO);

        // Bakes with a 64 by 64 texture size, so every texOffs above must fit inside that atlas.
        ModelPart rootPart = LayerDefinition.create(meshData, 64, 64).bakeRoot();

        // Child names must match the strings given to addOrReplaceChild exactly.
        this.headAccessories = rootPart.getChild("head_acc");
        this.leftWing = rootPart.getChild("left_wing");
        this.rightWing = rootPart.getChild("right_wing");
        this.tailSeg1 = rootPart.getChild("tail_seg1");
        this.tailSeg2 = rootPart.getChild("tail_seg2");
        this.tailSeg3 = rootPart.getChild("tail_seg3");
        this.tailBlade = rootPart.getChild("tail_blade");
        this.leftPauldron = rootPart.getChild("left_pauldron");
        this.rightPauldron = rootPart.getChild("right_pauldron");
        this.crystalShard = rootPart.getChild("crystal_shard");
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, OmegaBossEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // An invisible boss draws neither pass.
        if (entity.isInvisible()) {
            return;
        }

        VertexConsumer baseConsumer = buffer.getBuffer(RenderType.entityTranslucent(ACCESSORIES_TEXTURE));
        renderAccessories(poseStack, baseConsumer, packedLight, OverlayTexture.NO_OVERLAY, entity, partialTick);

        VertexConsumer glowConsumer = buffer.getBuffer(RenderType.eyes(ACCESSORIES_GLOW_TEXTURE));
        // 0xF000F0 packs the maximum block and sky light values, so the glow pass ignores the
        // world's lighting.
        renderAccessories(poseStack, glowConsumer, 0xF000F0, OverlayTexture.NO_OVERLAY, entity, partialTick);
    }

    private void renderAccessories(PoseStack poseStack, VertexConsumer vertices, int light, int overlay,
                                   OmegaBossEntity entity, float partialTick) {
        // Horns
        poseStack.pushPose();
        // Copying the head's pivot and rotation makes the horns turn and nod with the head.
        this.getParentModel().head.translateAndRotate(poseStack);
        headAccessories.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Phase 2 flaps faster and wider. Example: in phase 2 at tickCount 10 with partialTick 0,
        // time is 1.6 and sin is about 1.0, so flap is about 0.4. The left wing's Y angle is then
        // -24 - 0.4 * 38 = -39.2 degrees. In phase 1 the peak flap of 0.25 gives -33.5.
        float wingSpeed = entity.isPhase2() ? 0.16F : 0.09F;
        float time = (entity.tickCount + partialTick) * wingSpeed;
        float flap = (float) Math.sin(time) * (entity.isPhase2() ? 0.4F : 0.25F);

        // Wings + pauldrons
        poseStack.pushPose();
        // The wings and shoulder pieces share this body transform and one offset, so all four
        // follow the body's lean.
        this.getParentModel().body.translateAndRotate(poseStack);
        poseStack.translate(0.0D, 0.12D, 0.14D);

        poseStack.pushPose();
        poseStack.translate(0.18D, 0.05D, 0.0D);
        // The right wing below uses the same magnitudes with opposite signs, so the wings stay
        // mirror images as flap changes.
        poseStack.mulPose(Axis.YP.rotationDegrees(-24.0F - flap * 38.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(-12.0F - flap * 18.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(8.0F));
        leftWing.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.translate(-0.18D, 0.05D, 0.0D);
        poseStack.mulPose(Axis.YP.rotationDegrees(24.0F + flap * 38.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(12.0F + flap * 18.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(8.0F));
        rightWing.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.translate(0.34D, -0.06D, 0.0D);
        leftPauldron.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.translate(-0.34D, -0.06D, 0.0D);
        rightPauldron.render(poseStack, vertices, light, overlay);
        poseStack.popPose();
        // Closes the shared body transform before the tail, which applies it again from a clean
        // stack.
        poseStack.popPose();

        // Articulated tail
        poseStack.pushPose();
        this.getParentModel().body.translateAndRotate(poseStack);
        poseStack.translate(0.0D, 0.68D, -0.02D);

        // Tail segments are not separated by push and pop, so each one inherits the rotations of
        // the ones before it. Its wave terms lag by another 0.4 radians, and its swing grows (10,
        // 14, 18 then 22 degrees), so the motion travels down the tail toward the blade.
        float tailWave = (entity.tickCount + partialTick) * 0.12F;
        poseStack.mulPose(Axis.XP.rotationDegrees(14.0F + (float) Math.sin(tailWave) * 10.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees((float) Math.cos(tailWave * 0.7F) * 8.0F));
        tailSeg1.render(poseStack, vertices, light, overlay);

        // 0.32 units is 5.12 pixels, a little under the 5.5 pixel segment length, so consecutive
        // segments overlap slightly at the joints.
        poseStack.translate(0.0D, 0.32D, 0.0D);
        poseStack.mulPose(Axis.XP.rotationDegrees(10.0F + (float) Math.sin(tailWave - 0.4F) * 14.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees((float) Math.cos(tailWave * 0.7F - 0.4F) * 12.0F));
        tailSeg2.render(poseStack, vertices, light, overlay);

        poseStack.translate(0.0D, 0.32D, 0.0D);
        poseStack.mulPose(Axis.XP.rotationDegrees(10.0F + (float) Math.sin(tailWave - 0.8F) * 18.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees((float) Math.cos(tailWave * 0.7F - 0.8F) * 16.0F));
        tailSeg3.render(poseStack, vertices, light, overlay);

        poseStack.translate(0.0D, 0.32D, 0.0D);
        poseStack.mulPose(Axis.XP.rotationDegrees(12.0F + (float) Math.sin(tailWave - 1.2F) * 22.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees((float) Math.cos(tailWave * 0.7F - 1.2F) * 20.0F));
        tailBlade.render(poseStack, vertices, light, overlay);
        // Restores the stack as received, so the shards below orbit in the entity's own frame
        // rather than following the body.
        poseStack.popPose();

        // Orbiting crystal shards
        for (int i = 0; i < 4; i++) {
            // Adding i * PI/2 spaces the four shards 90 degrees apart on a circle of radius 1.35.
            // For example, i = 1 at time 0 gives angle PI/2, placing that shard at x ≈ 0, z =
            // 1.35.
            double orbAngle = (entity.tickCount + partialTick) * 0.045D + (i * Math.PI * 0.5D);
            double orbDist = 1.35D;
            // Height bobs between 0.27 and 0.83; the i * 1.5 phase keeps the shards from rising
            // together.
            double orbY = Math.sin((entity.tickCount + partialTick) * 0.08D + i * 1.5D) * 0.28D + 0.55D;

            poseStack.pushPose();
            poseStack.translate(Math.cos(orbAngle) * orbDist, orbY, Math.sin(orbAngle) * orbDist);
            // Spins each shard 3.5 degrees per tick about its own vertical axis, with a further 90
            // degrees per index.
            poseStack.mulPose(Axis.YP.rotationDegrees((float) ((entity.tickCount + partialTick) * 3.5D + i * 90)));
            poseStack.mulPose(Axis.XP.rotationDegrees(25.0F));
            poseStack.scale(0.85F, 1.2F, 0.85F);
            crystalShard.render(poseStack, vertices, light, overlay);
            poseStack.popPose();
        }
    }
}
