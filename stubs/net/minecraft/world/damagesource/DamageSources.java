// Stand-in for Minecraft's DamageSources (host, not shipped here): makes the damage sources the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic", null); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
