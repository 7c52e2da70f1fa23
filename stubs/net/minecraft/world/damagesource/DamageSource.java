// Stand-in for Minecraft's DamageSource (host, not shipped here): what hurt, and who.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity attacker;

    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public Entity getEntity() { return attacker; }

    /** Magic goes through armour. */
    public boolean bypassesArmor() { return type.equals("magic"); }

    @Override
    public String toString() { return type; }
}
