// Stand-in for Minecraft's MobEffects (host, not shipped here): the effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance");
    public static final MobEffect HERO_OF_THE_VILLAGE = new MobEffect("hero_of_the_village");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
}
