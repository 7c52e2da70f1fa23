// Stand-in for Minecraft's Mth (host, not shipped here): the few maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double atan2(double y, double x) {
        // Exact here; Minecraft's Mth.atan2 uses a table-based approximation.
        return Math.atan2(y, x);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Lerps along the shorter way round the circle. */
    public static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }
}
