// Stand-in for Minecraft's Attributes (host, not shipped here): the attributes the mod sets and reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");
    public static final Attribute ARMOR = new Attribute("armor");
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance");
    public static final Attribute SCALE = new Attribute("scale");
}
