// Stand-in for Minecraft's HumanoidModel (host, not shipped here): the named parts of a humanoid body.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    private final List<ModelPart> parts;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
        parts = List.of(head, hat, body, root.getChild("right_arm"), root.getChild("left_arm"), rightLeg, leftLeg);
    }

    // Turns the head (and hat) to where the entity looks, in degrees relative to its body.
    public void setupAnim(float netHeadYaw, float headPitch) {
        head.yRot = hat.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = hat.xRot = (float) Math.toRadians(headPitch);
    }

    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertices, int light, int overlay) {
        for (ModelPart part : parts) {
            part.render(poseStack, vertices, light, overlay);
        }
    }
}
