// Stand-in for Minecraft's PartPose (host, not shipped here): where a part sits relative to its parent.
package net.minecraft.client.model.geom;

public final class PartPose {
    public static final PartPose ZERO = offset(0, 0, 0);

    /**
     * Unlike Minecraft's PartPose, no rotation is kept.
     */
    final float x, y, z;

    private PartPose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static PartPose offset(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
