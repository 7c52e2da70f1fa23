// Stand-in for Minecraft's PoseStack (host, not shipped here): a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Keeps only pose matrices; Minecraft's PoseStack also keeps normal matrices, and its last()
 * returns a Pose.
 */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>(List.of(new Matrix4f()));

    public void pushPose() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void popPose() {
        stack.pop();
    }

    public Matrix4f last() {
        return stack.peek();
    }

    public void translate(double x, double y, double z) {
        last().translate((float) x, (float) y, (float) z);
    }

    public void mulPose(Quaternionf rotation) {
        last().rotate(rotation);
    }

    public void scale(float x, float y, float z) {
        last().scale(x, y, z);
    }
}
