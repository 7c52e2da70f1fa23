// Stand-in for Minecraft's client (host, not shipped here): level, player, GUI, particles, sounds, renderers, tasks, and one client tick and frame.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public final Font font = new Font();
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    /** What the last frame drew: the HUD layers, and each rendered entity. */
    public GuiGraphics lastHud = new GuiGraphics();
    public final Map<Entity, MultiBufferSource.BufferSource> lastFrame = new HashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public SoundManager getSoundManager() { return soundManager; }

    /** Runs the task at the start of the next client tick. */
    public void tell(Runnable task) { tasks.add(task); }

    /** Follows the player into a server level: a new client level and LocalPlayer, no particles. */
    public void join(ServerLevel serverLevel) {
        if (level == null || level.server() != serverLevel) {
            level = new ClientLevel(serverLevel);
            player = new LocalPlayer(level);
            particleEngine.particles.clear();
        }
    }

    /** One client tick: the tasks told since the last, then the LocalPlayer stands in for the server player and moves it, unless the server has just teleported it. */
    public void tick(ServerPlayer serverPlayer) {
        List<Runnable> due = List.copyOf(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        join((ServerLevel) serverPlayer.level());
        // Unlike the real client, whose LocalPlayer gets the server's position from packets, this
        // copies it straight from the server player every tick.
        LocalPlayer.copyMovement(serverPlayer, player);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        particleEngine.tick();
        soundManager.tick();
        gui.tick();
        if (!serverPlayer.takeTeleport()) LocalPlayer.copyMovement(player, serverPlayer);
    }

    /** One frame: every HUD layer, then each entity with a renderer within 64 blocks of the player. */
    public void renderFrame() {
        lastHud = new GuiGraphics();
        gui.layers.render(lastHud, 1.0F);
        lastFrame.clear();
        for (Entity e : level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(64.0), e -> entityRenderers.containsKey(e.getType()))) {
            lastFrame.put(e, render(e));
        }
    }

    /** Draws one entity, placed relative to the player's eyes. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> MultiBufferSource.BufferSource render(T entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        pose.translate(entity.getX() - player.getX(), entity.getY() - player.getEyeY(), entity.getZ() - player.getZ());
        // Open sky and no lamps: sky light 15, block light 0.
        ((EntityRenderer<T>) entityRenderers.get(entity.getType())).render(entity, entity.getYRot(), 0.0F, pose, buffers, 0xF00000);
        return buffers;
    }
}
