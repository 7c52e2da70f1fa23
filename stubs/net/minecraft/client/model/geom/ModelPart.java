// Stand-in for Minecraft's ModelPart (host, not shipped here): cubes and child parts drawn through a pose.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ModelPart {
    private final List<float[]> cubes; // each {minX, minY, minZ, maxX, maxY, maxZ} in 1/16 blocks
    private final Map<String, ModelPart> children;
    /**
     * Fixed here; Minecraft's ModelPart has public x, y and z that can be changed.
     */
    private final float x, y, z;
    public float xRot, yRot, zRot;
    public boolean visible = true;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        x = pose.x;
        y = pose.y;
        z = pose.z;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("No model part named " + name);
        }
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack poseStack, VertexConsumer vertices, int light, int overlay) {
        if (!visible) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        Matrix4f pose = poseStack.last();
        // Sends each cube's eight corners, without UVs, normals or overlay; Minecraft's emits a
        // four-vertex quad for each face.
        for (float[] c : cubes) {
            for (int i = 0; i < 8; i++) {
                Vector3f corner = new Vector3f(c[(i & 1) * 3], c[1 + (i & 2) * 3 / 2], c[2 + (i & 4) * 3 / 4]);
                vertices.vertex(pose.transformPosition(corner.div(16.0F)), light);
            }
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, vertices, light, overlay);
        }
        poseStack.popPose();
    }
}
