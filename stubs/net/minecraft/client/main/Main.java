// Stand-in for Minecraft's client main (host, not shipped here): loads the mod, makes a server and client with one player, and plays the player's part from a console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the player's side from console lines on one thread; Minecraft's client Main instead parses
 * launch arguments and opens the game window.
 */
public class Main {
    /** The Overworld's biomes: forest around spawn, plains from x = 400 eastward. */
    public static final BiFunction<Integer, Integer, ResourceKey<Biome>> DEFAULT_BIOMES = (x, z) -> x >= 400 ? Biomes.PLAINS : Biomes.FOREST;

    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft minecraft;

    public Main(BiFunction<Integer, Integer, ResourceKey<Biome>> overworldBiomes) {
        ModLoader.loadMods();
        minecraft = Minecraft.getInstance();
        server = new MinecraftServer(overworldBiomes);
        ServerLevel overworld = server.overworld();
        player = new ServerPlayer(overworld, new ServerGamePacketListenerImpl(minecraft.gui));
        BlockPos spawn = overworld.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        overworld.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        minecraft.join(overworld);
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main(DEFAULT_BIOMES);
        System.out.println("Dragons' Soul on the stand-in host. Commands: tick [n], dimension end|overworld, gamemode <mode>, tp x y z, spawnpoint, give <item id>, use, attack <damage>, creative, tooltip, status, render, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            // A missing argument, a bad number or an unknown game mode throws a runtime exception,
            // which is reported below while the console keeps reading.
            try {
                game.run(line).forEach(System.out::println);
            } catch (RuntimeException e) {
                System.out.println("Could not run \"" + line.trim() + "\": " + e.getMessage());
            }
        }
    }

    /** One game tick: the server, then the player's client, then a frame. */
    public void tick() {
        // Server, client and frame run in turn on one thread here; Minecraft runs its integrated
        // server on a thread of its own.
        server.tick();
        minecraft.tick(player);
        minecraft.renderFrame();
    }

    /** Runs one console command and returns what it printed, then what the player received since the last command. */
    public List<String> run(String line) {
        String[] words = line.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        switch (words[0]) {
            case "tick" -> {
                int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < n; i++) tick();
            }
            case "dimension" -> travel(words[1].equals("end") ? Level.END : Level.OVERWORLD);
            case "gamemode" -> player.setGameMode(GameType.valueOf(words[1].toUpperCase()));
            case "tp" -> player.teleportTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "spawnpoint" -> player.setRespawnPosition(player.level().dimension(), player.blockPosition(), player.getYRot());
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(words[1]));
                if (item == null) out.add("Unknown item " + words[1]);
                else player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
            }
            case "use" -> out.add(use());
            case "attack" -> out.add(attack(Float.parseFloat(words[1])));
            case "creative" -> CreativeModeTabs.allTabs().forEach(tab ->
                tab.items.forEach(item -> out.add(tab + ": " + item.getName().plainText() + " (" + ForgeRegistries.ITEMS.getKey(item) + ")")));
            case "tooltip" -> {
                ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
                List<Component> lines = new ArrayList<>(List.of(held.getItem().getName()));
                held.getItem().appendHoverText(held, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
                lines.forEach(c -> out.add(c.plainText()));
            }
            case "status" -> status(out);
            case "render" -> {
                Entity nearest = nearest(Entity.class, e -> minecraft.entityRenderers.containsKey(e.getType()));
                if (nearest == null) out.add("Nothing to render near the player");
                else out.addAll(minecraft.render(nearest).describe());
            }
            default -> out.add("Unknown command: " + line);
        }
        // What the player received is listed after the command's own output and then cleared, so
        // each command shows only messages that are new since the last one.
        minecraft.gui.received.forEach(r -> out.add("  received " + r));
        minecraft.gui.received.clear();
        return out;
    }

    /** As a portal: into the End at its spawn, or back to the respawn point (or the world spawn) in the Overworld. */
    private void travel(ResourceKey<Level> to) {
        ServerLevel target = server.getLevel(to);
        BlockPos pos = target.getSharedSpawnPos();
        // A respawn point set in the End is ignored, so the player lands at the Overworld's shared
        // spawn.
        if (to == Level.OVERWORLD && player.getRespawnPosition() != null && player.getRespawnDimension() == Level.OVERWORLD) {
            pos = player.getRespawnPosition();
        }
        player.teleportTo(target, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, java.util.Set.of(), player.getYRot(), player.getXRot());
    }

    private String use() {
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (held.isEmpty()) return "Nothing in hand";
        if (player.getCooldowns().isOnCooldown(held.getItem())) {
            return "Refused: " + held.getItem().getName().plainText() + " is on cooldown for " + player.getCooldowns().getRemaining(held.getItem()) + " more ticks";
        }
        boolean used = held.getItem().use(player.level(), player, InteractionHand.MAIN_HAND).success();
        return used ? "Used " + held.getItem().getName().plainText() : "Nothing happened";
    }

    private String attack(float damage) {
        LivingEntity target = nearest(LivingEntity.class, e -> e != player && e.isAlive());
        if (target == null) return "Nothing to attack within 64 blocks";
        float before = target.getHealth();
        boolean hurt = target.hurt(player.damageSources().playerAttack(player), damage);
        return "Hit " + name(target) + (hurt ? "" : " (ignored)") + ": health " + before + " -> " + target.getHealth();
    }

    private <T extends Entity> T nearest(Class<T> type, java.util.function.Predicate<T> filter) {
        // Searches a box reaching 64 blocks each way, so entities in its corners farther than 64
        // blocks also count, and keeps the match with the smallest squared distance.
        return player.level().getEntitiesOfClass(type, player.getBoundingBox().inflate(64.0), filter).stream()
                .min(Comparator.comparingDouble(player::distanceToSqr)).orElse(null);
    }

    private static String name(Entity e) {
        return e.getCustomName() != null ? e.getCustomName().plainText() + " (" + e.getType() + ")" : e.getType().toString();
    }

    private void status(List<String> out) {
        out.add(String.format("player: %s %s yaw %.1f pitch %.1f, health %.1f/%.1f, %s",
            player.level().dimension().location().getPath(), player.position(), player.getYRot(), player.getXRot(),
            player.getHealth(), player.getMaxHealth(), player.gameMode().toString().toLowerCase()));
        out.add("effects: " + player.getActiveEffects());
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        out.add("held: " + (held.isEmpty() ? "nothing" : held + ", cooldown " + player.getCooldowns().getRemaining(held.getItem()) + " ticks"));
        out.add("boss bars: " + minecraft.gui.bossBars);
        for (LivingEntity e : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(64.0), e -> e != player)) {
            out.add(String.format("entity: %s at %s health %.1f/%.1f", name(e), e.position(), e.getHealth(), e.getMaxHealth()));
        }
        Map<String, Integer> drops = new TreeMap<>();
        int experience = 0;
        for (Entity e : player.level().getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(64.0), e -> e instanceof ItemEntity || e instanceof ExperienceOrb)) {
            // Counts drop entities per item id, not the sizes of their stacks.
            if (e instanceof ItemEntity drop) drops.merge(ForgeRegistries.ITEMS.getKey(drop.getItem().getItem()).toString(), 1, Integer::sum);
            else experience += ((ExperienceOrb) e).getValue();
        }
        out.add("on the ground: " + drops + ", experience orbs worth " + experience);
        out.add("time of day: " + ((ServerLevel) player.level()).getDayTime());
        out.add("particles: " + minecraft.particleEngine.countByType());
        out.add("on screen: " + minecraft.gui.shown());
        out.add("hud: " + minecraft.lastHud.drawn);
        Map<String, Integer> sounds = new TreeMap<>();
        for (SoundInstance s : minecraft.getSoundManager().playing) sounds.merge(s.getLocation().toString(), 1, Integer::sum);
        out.add("sounds: " + sounds);
        out.add("camera: " + minecraft.options.getCameraType());
    }
}
