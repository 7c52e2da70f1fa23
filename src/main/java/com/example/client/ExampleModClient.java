/*
 * Client-side hooks for a boss fight: they register the boss renderer and particle factories, add
 * a HUD layer, and on each client tick drive scripted camera cutscenes by moving the local player.
 * onClientTick finds a boss within 75 blocks and reads its cutscene flags and tick counters. From
 * these it places and turns the player along an intro orbit-and-fly path or at a death-scene
 * viewpoint, then puts the player back at the saved position once the flag clears. renderHud draws
 * its text from the same static fields (inCutscene, inDeathCutscene, deathCutsceneTickClient) that
 * the tick handler sets. Outside cutscenes, the boss's walk steps start a short camera shake that
 * scales with distance.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.client.particle.AttackParticle;
import com.example.client.particle.CosmicShardParticle;
import com.example.client.particle.DragonFireParticle;
import com.example.client.particle.ManaSparkParticle;
import com.example.client.particle.SoulFrostParticle;
import com.example.client.particle.SpellCircleParticle;
import com.example.client.particle.VoidRuneParticle;
import com.example.entity.OmegaBossEntity;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.TickEvent;

public class ExampleModClient {

    /**
     * Set on the first tick the boss reports an intro cutscene; while it is true, the start
     * position is not saved again and the intro title is drawn.
     */
    private static boolean inCutscene = false;
    private static boolean inDeathCutscene = false;
    /**
     * Copy of the boss's death-cutscene tick, refreshed every tick of that scene; renderHud uses
     * it to pick which stanza to show.
     */
    private static int deathCutsceneTickClient = 0;
    /**
     * Player position captured when the intro starts and restored when it ends; reset to null
     * after that restore.
     */
    private static Vec3 initialPlayerPos = null;
    private static Vec3 deathInitialPlayerPos = null;
    /**
     * Last orbit position, stored every orbit tick so the fly-out segment starts exactly where the
     * orbit stopped.
     */
    private static Vec3 orbitExitPos = null;

    /**
     * Remaining shake ticks; each tick that applies shake decrements it, so a step gives six
     * jittered ticks.
     */
    private static int shakeTicks = 0;
    private static float shakeIntensity = 0.0f;
    /**
     * Index of the last walk step seen; starting at -1 means the first computed step always counts
     * as new.
     */
    private static int lastStep = -1;

    /**
     * Guards the sound-manager listener so it is added on only one tick and not on every tick.
     */
    private static boolean soundListenerRegistered = false;

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ExampleMod.OMEGA_BOSS.get(), OmegaBossRenderer::new);
    }

    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ExampleMod.VOID_RUNE.get(), VoidRuneParticle.Factory::new);
        event.registerSpriteSet(ExampleMod.DRAGON_FIRE.get(), DragonFireParticle.Factory::new);
        event.registerSpriteSet(ExampleMod.MANA_SPARK.get(), ManaSparkParticle.Factory::new);
        event.registerSpriteSet(ExampleMod.COSMIC_SHARD.get(), CosmicShardParticle.Factory::new);
        event.registerSpriteSet(ExampleMod.SPELL_CIRCLE.get(), SpellCircleParticle.Factory::new);
        event.registerSpriteSet(ExampleMod.SOUL_FROST.get(), SoulFrostParticle.Factory::new);
        
        // The remaining types all use AttackParticle.GenericFactory and differ only in the numeric
        // and boolean arguments passed to it; each passes the same final value 0xF000F0.
        event.registerSpriteSet(ExampleMod.SPAWN_AURA.get(), sp -> new AttackParticle.GenericFactory(sp, 2.2f, 40, 0.02f, true, true, 0xF000F0));
        event.registerSpriteSet(ExampleMod.VOID_RIFT.get(), sp -> new AttackParticle.GenericFactory(sp, 1.6f, 25, 0.0f, false, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.MANA_SURGE.get(), sp -> new AttackParticle.GenericFactory(sp, 1.3f, 25, 0.03f, true, true, 0xF000F0));
        event.registerSpriteSet(ExampleMod.METEOR_SIGIL.get(), sp -> new AttackParticle.GenericFactory(sp, 3.2f, 45, 0.01f, true, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.COSMIC_EMBER.get(), sp -> new AttackParticle.GenericFactory(sp, 1.5f, 25, 0.04f, false, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.ASTRAL_BLAST.get(), sp -> new AttackParticle.GenericFactory(sp, 2.2f, 20, 0.06f, true, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.GLACIAL_FROST.get(), sp -> new AttackParticle.GenericFactory(sp, 2.0f, 30, 0.02f, true, true, 0xF000F0));
        event.registerSpriteSet(ExampleMod.ICE_SHARD.get(), sp -> new AttackParticle.GenericFactory(sp, 1.5f, 25, 0.1f, false, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.ARCANE_LENS.get(), sp -> new AttackParticle.GenericFactory(sp, 2.8f, 25, 0.03f, false, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.CHAOS_BEAM.get(), sp -> new AttackParticle.GenericFactory(sp, 1.6f, 15, 0.0f, false, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.RIFT_SHADOW.get(), sp -> new AttackParticle.GenericFactory(sp, 1.6f, 35, 0.01f, true, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.WARP_FLASH.get(), sp -> new AttackParticle.GenericFactory(sp, 2.2f, 15, 0.06f, true, false, 0xF000F0));
        event.registerSpriteSet(ExampleMod.VORTEX_SWIRL.get(), sp -> new AttackParticle.GenericFactory(sp, 1.5f, 30, 0.08f, false, true, 0xF000F0));
        event.registerSpriteSet(ExampleMod.BLADE_GLINT.get(), sp -> new AttackParticle.GenericFactory(sp, 1.1f, 20, 0.04f, true, true, 0xF000F0));
    }

    public static void registerLayers(AddGuiOverlayLayersEvent event) {
        // The layer's delta-tracker argument is ignored, because renderHud depends only on the
        // static cutscene state.
        event.getLayeredDraw().add(ResourceLocation.fromNamespaceAndPath("modid", "boss_hud"), (guiGraphics, deltaTracker) -> {
            renderHud(guiGraphics);
        });
    }

    /**
     * The two blocks below are independent, so both overlays draw in the same frame if both flags
     * are set. Nothing is drawn while no level or player exists.
     */
    public static void renderHud(GuiGraphics guiGraphics) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return;

        if (inCutscene) {
            int screenW = guiGraphics.guiWidth();

            // The § codes inside the literals carry the colour and strike-through styling, so the
            // colour passed to drawString only affects unstyled text.
            Component borderTop = Component.literal("§9§m━━━━━━━━━━━━━━━━━§r §b◆ §5§m━━━━━━━━━━━━━━━━━");
            Component title     = Component.literal("§b§l✦   §d§lD  R  A  G  O  N  S  '   S  O  U  L   §b§l✦");
            Component subtitle  = Component.literal("§3§o—  THE CORRUPTED RIFTWALKER  —");
            Component borderBot = Component.literal("§5§m━━━━━━━━━━━━━━━━━§r §b◆ §9§m━━━━━━━━━━━━━━━━━");

            int topW = client.font.width(borderTop);
            int titleW = client.font.width(title);
            int subW = client.font.width(subtitle);
            int botW = client.font.width(borderBot);

            // Each line is centred by subtracting its own pixel width from the screen width; for
            // example, a 480-wide screen and 200-wide text give x = 140.
            guiGraphics.drawString(client.font, borderTop,  (screenW - topW) / 2, 14, 0x00E5FF, true);
            guiGraphics.drawString(client.font, title,      (screenW - titleW) / 2, 25, 0xFFFFFF, true);
            guiGraphics.drawString(client.font, subtitle,   (screenW - subW) / 2, 38, 0xAA00FF, true);
            guiGraphics.drawString(client.font, borderBot,  (screenW - botW) / 2, 49, 0x00E5FF, true);
        }

        if (inDeathCutscene) {
            int screenW = guiGraphics.guiWidth();
            int screenH = guiGraphics.guiHeight();

            Component stanzaTitle;
            Component line1;
            Component line2;

            // Stanzas are chosen by tick ranges: 0–64, 65–109, 110–154, then 155 onward. For
            // example, tick 120 shows the third stanza.
            if (deathCutsceneTickClient < 65) {
                stanzaTitle = Component.literal("§5§l✦  T H E   D R A G O N ' S   L A M E N T  ✦");
                line1 = Component.literal("§d\"You pierced the void, you slew the skies,");
                line2 = Component.literal("§7Where solitary monarchs rise...\"");
            } else if (deathCutsceneTickClient < 110) {
                stanzaTitle = Component.literal("§9§l✦  S T O L E N   R E A L M S  ✦");
                line1 = Component.literal("§b\"You chained our realm of obsidian spires,");
                line2 = Component.literal("§3And stole the spark of ancient fires...\"");
            } else if (deathCutsceneTickClient < 155) {
                stanzaTitle = Component.literal("§c§l✦  V E N G E F U L   G R I E F  ✦");
                line1 = Component.literal("§f\"A shattered soul, in wrathful grief,");
                line2 = Component.literal("§dSought in your world its grim relief...\"");
            } else {
                stanzaTitle = Component.literal("§a§l✦  T H E   S O U L   R E S T S  ✦");
                line1 = Component.literal("§e\"Now fade the scars... the rift grows still;");
                line2 = Component.literal("§aThe dragon sleeps upon the hill.\"");
            }

            Component border = Component.literal("§5§m━━━━━━━━━━━━━━━━━§r §b◆ §9§m━━━━━━━━━━━━━━━━━");

            int titleW = client.font.width(stanzaTitle);
            int l1W = client.font.width(line1);
            int l2W = client.font.width(line2);
            int bW = client.font.width(border);
            // The widest of the four lines sets the width of the backdrop panel, so no line spills
            // past it.
            int maxTextW = Math.max(Math.max(titleW, l1W), Math.max(l2W, bW));

            // The block is anchored 72 pixels above the bottom edge, so it follows the screen
            // height.
            int baseY = screenH - 72;
            // Draws a translucent black panel (alpha 0x90) with 12 pixels of padding on each side.
            // It spans baseY-6 to baseY+48, around the five lines at offsets 0–42. For example,
            // screenW 480 and maxTextW 200 give x from 128 to 352.
            guiGraphics.fill((screenW - maxTextW - 24) / 2, baseY - 6, (screenW + maxTextW + 24) / 2, baseY + 48, 0x90000000);

            guiGraphics.drawString(client.font, border, (screenW - bW) / 2, baseY, 0x00E5FF, true);
            guiGraphics.drawString(client.font, stanzaTitle, (screenW - titleW) / 2, baseY + 10, 0xFFFFFF, true);
            guiGraphics.drawString(client.font, line1, (screenW - l1W) / 2, baseY + 22, 0xFFFFFF, true);
            guiGraphics.drawString(client.font, line2, (screenW - l2W) / 2, baseY + 32, 0xFFFFFF, true);
            guiGraphics.drawString(client.font, border, (screenW - bW) / 2, baseY + 42, 0x00E5FF, true);
        }
    }

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so the overrides are applied once per tick after that tick's
        // normal client update.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return;

        if (!soundListenerRegistered) {
            soundListenerRegistered = true;
            // Any sound whose path contains "ender_dragon.death", or that equals the vanilla
            // dragon-death event, is stopped. The stop is queued through client.tell so it runs on
            // the client's main thread and not inside the listener callback.
            client.getSoundManager().addListener((sound, soundSet, range) -> {
                if (sound.getLocation().getPath().contains("ender_dragon.death") || sound.getLocation().equals(SoundEvents.ENDER_DRAGON_DEATH.getLocation())) {
                    client.tell(() -> client.getSoundManager().stop(sound));
                }
            });
        }

        // With several bosses in the 75-block box, only the first one returned drives the
        // cutscenes and the shake.
        List<OmegaBossEntity> nearbyBosses = client.level.getEntitiesOfClass(OmegaBossEntity.class, client.player.getBoundingBox().inflate(75.0), e -> true);
        OmegaBossEntity activeBoss = nearbyBosses.isEmpty() ? null : nearbyBosses.get(0);

        if (activeBoss != null && activeBoss.isCutsceneActive()) {
            int cTicks = activeBoss.getCutsceneTicks();

            // The start position is saved only on the first cutscene tick, and the view is forced
            // to first person so the scripted rotation is what the player sees.
            if (!inCutscene) {
                inCutscene = true;
                initialPlayerPos = client.player.position();
                client.options.setCameraType(CameraType.FIRST_PERSON);
            }

            double bossCenterX = activeBoss.getX();
            // The look target sits 3.2 blocks above the boss's feet.
            double bossCenterY = activeBoss.getY() + 3.2;
            double bossCenterZ = activeBoss.getZ();

            // Orbit phase for ticks 0–70 at radius 9. The angle grows by 0.055 rad per tick,
            // reaching about 3.85 rad (about 220°) at tick 70. The height bobs ±1.5 around boss
            // Y+1.5 and is kept at least 1.6 above the MOTION_BLOCKING surface of the column.
            if (cTicks <= 70) {
                double angle = cTicks * 0.055;
                double orbitRadius = 9.0;
                double px = bossCenterX + Math.cos(angle) * orbitRadius;
                double pz = bossCenterZ + Math.sin(angle) * orbitRadius;
                double py = activeBoss.getY() + 1.5 + Math.sin(cTicks * 0.04) * 1.5;
                if (client.level != null) {
                    int ground = client.level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(px), (int) Math.floor(pz));
                    if (py < ground + 1.6) py = ground + 1.6;
                }

                // noPhysics stops collisions from undoing the placement. Setting xo/yo/zo to the
                // new position stops render interpolation from blending in the previous tick's
                // position.
                client.player.noPhysics = true;
                client.player.setPos(px, py, pz);
                client.player.xo = px; client.player.yo = py; client.player.zo = pz;
                client.player.setDeltaMovement(0, 0, 0);

                double dx = bossCenterX - px;
                double dy = bossCenterY - (py + client.player.getEyeHeight());
                double dz = bossCenterZ - pz;
                double hDist = Math.sqrt(dx * dx + dz * dz);
                // atan2 gives the angle from +X; subtracting 90 converts it to Minecraft yaw,
                // where 0 faces +Z. For example, a boss straight along +Z gives atan2 = 90° and
                // yaw 0. A target above eye level makes the pitch negative, which looks up.
                float targetYaw = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
                float targetPitch = (float)-Math.toDegrees(Math.atan2(dy, hDist));
                client.player.setYRot(targetYaw); client.player.yRotO = targetYaw;
                client.player.setXRot(targetPitch); client.player.xRotO = targetPitch;

                orbitExitPos = new Vec3(px, py, pz);
            } else if (cTicks <= 125) {
                // Fly-out for ticks 71–125. Progress runs toward 1 over 55 ticks and moves the
                // player +26 X and +16 Y, while Z bows out up to 3 blocks and back. For example,
                // tick 98 gives progress ≈0.509: X+13.2, Y+8.1, Z+3.0.
                double flyProg = (cTicks - 70) / 55.0;
                Vec3 start = orbitExitPos != null ? orbitExitPos : client.player.position();
                double flyX = start.x + flyProg * 26.0;
                double flyY = start.y + flyProg * 16.0;
                double flyZ = start.z + Math.sin(flyProg * Math.PI) * 3.0;
                
                if (client.level != null) {
                    int ground = client.level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(flyX), (int) Math.floor(flyZ));
                    // Kept at least 2 blocks above the surface at the new column.
                    if (flyY < ground + 2.0) flyY = ground + 2.0;
                }

                client.player.noPhysics = true;
                client.player.setPos(flyX, flyY, flyZ);
                client.player.xo = flyX; client.player.yo = flyY; client.player.zo = flyZ;
                client.player.setDeltaMovement(0, 0, 0);
                
                // Eases toward a fixed heading of yaw -90 (facing +X) and pitch -12 (slightly up).
                // Each tick covers 12% or 10% of the remaining gap; rotLerp takes the shorter way
                // around the yaw wrap.
                float targetSunYaw = -90.0f;
                float targetSunPitch = -12.0f;
                float newYaw = Mth.rotLerp(0.12f, client.player.getYRot(), targetSunYaw);
                float newPitch = Mth.lerp(0.10f, client.player.getXRot(), targetSunPitch);
                client.player.setYRot(newYaw); client.player.yRotO = newYaw;
                client.player.setXRot(newPitch); client.player.xRotO = newPitch;
            } else {
                if (initialPlayerPos != null) {
                    client.player.setPos(initialPlayerPos.x, initialPlayerPos.y, initialPlayerPos.z);
                    client.player.xo = initialPlayerPos.x; client.player.yo = initialPlayerPos.y; client.player.zo = initialPlayerPos.z;
                    client.player.setDeltaMovement(0, 0, 0);
                    client.player.noPhysics = false;

                    double dx = bossCenterX - initialPlayerPos.x;
                    double dy = bossCenterY - (initialPlayerPos.y + client.player.getEyeHeight());
                    double dz = bossCenterZ - initialPlayerPos.z;
                    double hDist = Math.sqrt(dx * dx + dz * dz);
                    float snapYaw = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
                    float snapPitch = (float)-Math.toDegrees(Math.atan2(dy, hDist));
                    client.player.setYRot(snapYaw); client.player.yRotO = snapYaw;
                    client.player.setXRot(snapPitch); client.player.xRotO = snapPitch;
                }
            }
        } else if (inCutscene) {
            inCutscene = false;
            client.player.noPhysics = false;
            if (initialPlayerPos != null) {
                client.player.setPos(initialPlayerPos.x, initialPlayerPos.y, initialPlayerPos.z);
                client.player.xo = initialPlayerPos.x; client.player.yo = initialPlayerPos.y; client.player.zo = initialPlayerPos.z;
                client.player.setDeltaMovement(0, 0, 0);
                initialPlayerPos = null;
            }
        }

        if (activeBoss != null && activeBoss.isDeathCutsceneActive()) {
            // Copied before the setup below so the HUD stanza matches this tick.
            deathCutsceneTickClient = activeBoss.getDeathCutsceneTicks();

            if (!inDeathCutscene) {
                inDeathCutscene = true;
                deathInitialPlayerPos = client.player.position();
                client.options.setCameraType(CameraType.FIRST_PERSON);
            }

            double bossCenterX = activeBoss.getX();
            double bossCenterY = activeBoss.getY() + 2.5;
            double bossCenterZ = activeBoss.getZ();

            // The camera sits on the horizontal line from the boss toward where the player stood
            // when the death scene began. A player within 0.01 of the boss centre falls back to
            // the +X direction, which avoids dividing by zero.
            Vec3 origin = deathInitialPlayerPos != null ? deathInitialPlayerPos : client.player.position();
            double dx = origin.x - bossCenterX;
            double dz = origin.z - bossCenterZ;
            double currentDist = Math.sqrt(dx * dx + dz * dz);
            if (currentDist < 0.01) {
                dx = 1.0;
                dz = 0.0;
                currentDist = 1.0;
            }
            // The distance is clamped to 9–18: a player 30 blocks away gets 18, and one 4 blocks
            // away gets 9.
            double camDist = Math.max(9.0, Math.min(18.0, currentDist));

            double camX = bossCenterX + (dx / currentDist) * camDist;
            double camZ = bossCenterZ + (dz / currentDist) * camDist;
            // The camera rises 0.015 per tick up to a cap of 2 blocks, which it reaches around
            // tick 134.
            double camY = origin.y + Math.min(2.0, deathCutsceneTickClient * 0.015);

            if (client.level != null) {
                // Keeps the camera at least 1.6 above the surface of the column.
                int ground = client.level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(camX), (int) Math.floor(camZ));
                if (camY < ground + 1.6) camY = ground + 1.6;
            }

            client.player.noPhysics = true;
            client.player.setPos(camX, camY, camZ);
            client.player.xo = camX; client.player.yo = camY; client.player.zo = camZ;
            client.player.setDeltaMovement(0, 0, 0);

            double lookDx = bossCenterX - camX;
            double lookDy = bossCenterY - (camY + client.player.getEyeHeight());
            double lookDz = bossCenterZ - camZ;
            double hDist = Math.sqrt(lookDx * lookDx + lookDz * lookDz);
            float targetYaw = (float)Math.toDegrees(Math.atan2(lookDz, lookDx)) - 90.0f;
            float targetPitch = (float)-Math.toDegrees(Math.atan2(lookDy, hDist));
            client.player.setYRot(targetYaw); client.player.yRotO = targetYaw;
            client.player.setXRot(targetPitch); client.player.xRotO = targetPitch;
        } else if (inDeathCutscene) {
            inDeathCutscene = false;
            client.player.noPhysics = false;
            if (deathInitialPlayerPos != null) {
                client.player.setPos(deathInitialPlayerPos.x, deathInitialPlayerPos.y, deathInitialPlayerPos.z);
                client.player.xo = deathInitialPlayerPos.x; client.player.yo = deathInitialPlayerPos.y; client.player.zo = deathInitialPlayerPos.z;
                client.player.setDeltaMovement(0, 0, 0);
                deathInitialPlayerPos = null;
            }
        }

        // Step shakes are suppressed during either cutscene so they do not disturb the scripted
        // rotation.
        if (activeBoss != null && !inCutscene && !inDeathCutscene) {
            if (activeBoss.walkAnimation.isMoving()) {
                // Walk position × 1.5, truncated to an int, gives a step index; each change in
                // that index counts as one footstep.
                int currentStep = (int)(activeBoss.walkAnimation.position() * 1.5f);
                if (currentStep != lastStep) {
                    lastStep = currentStep;
                    double dist = client.player.distanceTo(activeBoss);
                    // Only within 32 blocks. Intensity is 1 − dist/32 with a floor of 0.2: dist 8
                    // gives 0.75, and dist 28 gives 0.2 instead of 0.125.
                    if (dist < 32.0) {
                        shakeTicks = 6;
                        shakeIntensity = (float)Math.max(0.2, 1.0 - (dist / 32.0));
                    }
                }
            }
        }

        if (shakeTicks > 0) {
            shakeTicks--;
            // Each tick adds a random offset of up to ±0.7 × intensity degrees to pitch and ±0.45
            // × intensity degrees to yaw, on top of the current rotation.
            float offsetPitch = (float)((Math.random() - 0.5) * 1.4 * shakeIntensity);
            float offsetYaw = (float)((Math.random() - 0.5) * 0.9 * shakeIntensity);
            client.player.setXRot(client.player.getXRot() + offsetPitch);
            client.player.setYRot(client.player.getYRot() + offsetYaw);
        }
    }
}
