// Stand-in for Minecraft's MobEffectInstance (host, not shipped here): an effect with its level and ticks left.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** The stand-in draws no effect particles or icons, so ambient and visible change nothing. */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier);
    }

    public MobEffect getEffect() { return effect; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tickDown() { return --duration > 0; }

    @Override
    public String toString() { return effect + " " + (amplifier + 1) + " (" + duration + " ticks)"; }
}
