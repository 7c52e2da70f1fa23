// Stand-in for Minecraft's WalkAnimationState (host, not shipped here): a limb-swing phase that follows horizontal movement.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float movedDistance) {
        speed += (Math.min(movedDistance * 4.0F, 1.0F) - speed) * 0.4F;
        position += speed;
    }

    public boolean isMoving() { return speed > 1.0E-5F; }

    public float position() { return position; }
}
