// Stand-in for Minecraft's SoundEvents (host, not shipped here): the vanilla sounds the mod plays, by their ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent AMETHYST_BLOCK_BREAK = sound("block.amethyst_block.break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_HIT = sound("block.amethyst_block.hit");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = sound("block.amethyst_block.resonate");
    public static final SoundEvent AMETHYST_BLOCK_STEP = sound("block.amethyst_block.step");
    public static final SoundEvent ANVIL_LAND = sound("block.anvil.land");
    public static final SoundEvent BEACON_ACTIVATE = sound("block.beacon.activate");
    public static final SoundEvent BEACON_AMBIENT = sound("block.beacon.ambient");
    public static final SoundEvent BEACON_POWER_SELECT = sound("block.beacon.power_select");
    public static final SoundEvent BELL_RESONATE = sound("block.bell.resonate");
    public static final SoundEvent CONDUIT_ACTIVATE = sound("block.conduit.activate");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = sound("entity.elder_guardian.curse");
    public static final SoundEvent ELYTRA_FLYING = sound("item.elytra.flying");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = sound("block.enchantment_table.use");
    public static final SoundEvent ENDERMAN_TELEPORT = sound("entity.enderman.teleport");
    public static final SoundEvent ENDER_DRAGON_DEATH = sound("entity.ender_dragon.death");
    public static final SoundEvent ENDER_DRAGON_FLAP = sound("entity.ender_dragon.flap");
    public static final SoundEvent ENDER_DRAGON_GROWL = sound("entity.ender_dragon.growl");
    public static final SoundEvent END_PORTAL_SPAWN = sound("block.end_portal.spawn");
    public static final SoundEvent EVOKER_PREPARE_ATTACK = sound("entity.evoker.prepare_attack");
    public static final SoundEvent FIRECHARGE_USE = sound("item.firecharge.use");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = sound("entity.firework_rocket.launch");
    public static final SoundEvent FIRE_AMBIENT = sound("block.fire.ambient");
    public static final SoundEvent GHAST_SHOOT = sound("entity.ghast.shoot");
    public static final SoundEvent GLASS_BREAK = sound("block.glass.break");
    public static final SoundEvent IRON_GOLEM_ATTACK = sound("entity.iron_golem.attack");
    public static final SoundEvent IRON_GOLEM_DAMAGE = sound("entity.iron_golem.damage");
    public static final SoundEvent IRON_GOLEM_STEP = sound("entity.iron_golem.step");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = sound("entity.lightning_bolt.thunder");
    public static final SoundEvent PLAYER_ATTACK_CRIT = sound("entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = sound("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_HURT = sound("entity.player.hurt");
    public static final SoundEvent PLAYER_HURT_FREEZE = sound("entity.player.hurt_freeze");
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");
    public static final SoundEvent PORTAL_AMBIENT = sound("block.portal.ambient");
    public static final SoundEvent PORTAL_TRAVEL = sound("block.portal.travel");
    public static final SoundEvent PORTAL_TRIGGER = sound("block.portal.trigger");
    public static final SoundEvent RESPAWN_ANCHOR_AMBIENT = sound("block.respawn_anchor.ambient");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = sound("block.respawn_anchor.charge");
    public static final SoundEvent RESPAWN_ANCHOR_SET_SPAWN = sound("block.respawn_anchor.set_spawn");
    public static final SoundEvent TOTEM_USE = sound("item.totem.use");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = sound("ui.toast.challenge_complete");
    public static final SoundEvent WARDEN_ROAR = sound("entity.warden.roar");
    public static final SoundEvent WARDEN_SONIC_BOOM = sound("entity.warden.sonic_boom");
    public static final SoundEvent WARDEN_SONIC_CHARGE = sound("entity.warden.sonic_charge");
    public static final SoundEvent WITHER_SPAWN = sound("entity.wither.spawn");
    /**
     * These holders have a null key, so is() matches only a null argument, and no sound here is
     * entered in any registry; Minecraft registers each of these sound events and gives its
     * holders their registry keys.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = new Holder<>(null, sound("entity.generic.explode"));
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = new Holder<>(null, sound("block.note_block.pling"));
    public static final Holder<SoundEvent> RESPAWN_ANCHOR_DEPLETE = new Holder<>(null, sound("block.respawn_anchor.deplete"));

    private static SoundEvent sound(String id) {
        // Each event holds only its id; Minecraft's SoundEvent also carries a fixed or variable
        // range for how far the sound is heard.
        return new SoundEvent(ResourceLocation.withDefaultNamespace(id));
    }
}
