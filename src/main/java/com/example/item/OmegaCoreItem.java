/*
 * Implements a usable relic whose server-side use grants the user strong timed buffs and plays
 * layered sounds. It also broadcasts bursts of vanilla and mod particles, then damages every other
 * living entity within range and launches it outward. Both sides apply the cooldown and return a
 * sided success result. All world changes happen only on the server. appendHoverText adds fixed
 * descriptive lines.
 */
package com.example.item;

import com.example.ExampleMod;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class OmegaCoreItem extends Item {

    public OmegaCoreItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Effects, sounds, particles and damage run only on the server; the ServerLevel cast below
        // relies on this branch.
        if (!level.isClientSide()) {
            // Buffs
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 600, 4));
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600, 4));
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 4));
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 1));

            // --- EPIC AUDIO ---
            ServerLevel sl = (ServerLevel) level;
            // A null player argument sends the sound to everyone nearby, including the user. The
            // three sounds are layered at high volume with different pitches.
            sl.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BELL_RESONATE, SoundSource.PLAYERS, 4.0F, 1.2F);
            sl.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 3.5F, 1.5F);
            sl.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 3.0F, 0.6F);

            // --- EPIC VISUAL: Arcana Vortex ---
            sl.sendParticles(ParticleTypes.EXPLOSION_EMITTER, player.getX(), player.getY() + 0.5, player.getZ(), 4, 0, 0, 0, 1);
            // After the position, sendParticles takes count, x/y/z spread and speed. Here six
            // spell circles scatter with horizontal spread 2.0 near the feet and do not move.
            sl.sendParticles(ExampleMod.SPELL_CIRCLE.get(), player.getX(), player.getY() + 0.1, player.getZ(), 6, 2.0, 0, 2.0, 0);
            // The larger counts and vertical spread fill a wide volume around chest height. The
            // last argument gives each particle a small speed.
            sl.sendParticles(ExampleMod.MANA_SPARK.get(), player.getX(), player.getY() + 1.0, player.getZ(), 100, 3.0, 1.5, 3.0, 0.3);
            sl.sendParticles(ExampleMod.COSMIC_SHARD.get(), player.getX(), player.getY() + 1.0, player.getZ(), 60, 2.5, 1.5, 2.5, 0.2);
            sl.sendParticles(ExampleMod.SOUL_FROST.get(), player.getX(), player.getY() + 0.5, player.getZ(), 40, 2.5, 0.5, 2.5, 0.1);

            // Knockback + heavy damage to nearby entities
            level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(12.0),
                entity -> entity != player).forEach(entity -> {
                    // Targets are living entities whose boxes touch the player's box grown by 12
                    // blocks on every side, excluding the player. Each takes 55 damage credited to
                    // the player.
                    entity.hurt(level.damageSources().playerAttack(player), 55.0F);
                    // The direction runs from the player to the entity and is scaled to length
                    // 1.8. For example, an entity 3 blocks east gets horizontal motion (1.8, 0)
                    // plus a fixed upward 0.6, replacing its old velocity.
                    Vec3 knock = entity.position().subtract(player.position()).normalize().scale(1.8);
                    entity.setDeltaMovement(knock.x, 0.6, knock.z);
                    // Marks the velocity change so it is sent to clients.
                    entity.hasImpulse = true;
                });

            // Passing true shows the message on the action bar instead of in chat.
            player.displayClientMessage(Component.literal("§9§l✦ §d§lHEART OF THE RIFTWALKER §7- §b§oCosmic energy surges through your veins!"), true);
        }

        // The 1200-tick cooldown (60 seconds) is outside the server check, so the client blocks
        // reuse immediately as well.
        player.getCooldowns().addCooldown(this, 1200);
        // The client gets a result that swings the arm, and the server gets a consume result.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipLines, TooltipFlag flag) {
        // Fixed lines styled with section-sign formatting codes. They read neither the stack nor
        // the values used in use.
        tooltipLines.add(Component.literal("§7Mythic Relic • Cooldown: 60s"));
        tooltipLines.add(Component.literal("§3§o\"The pulsating heart of the Riftwalker,"));
        tooltipLines.add(Component.literal("§3§ocradled in void obsidian claws.\""));
        tooltipLines.add(Component.literal("§b◆ Resistance V & Strength V (0:30)"));
        tooltipLines.add(Component.literal("§a◆ Regeneration V & Speed II (0:30)"));
        tooltipLines.add(Component.literal("§d◆ Arcane Shockwave & 55 True Damage"));
    }
}
