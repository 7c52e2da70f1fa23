/*
 * Builds one Main and checks everything the mod registers while loading. That covers its two
 * items, the boss entity type with its size and attributes, twenty particle types, the creative
 * tab contents, and on the client the boss renderer, the particle providers and the HUD layer.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 1: the host loads the mod from mods.toml and the mod registers its content. */
class ModLoadingTest {
    /**
     * Every id the mod registers lives under the modid namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("modid", path);
    }

    @Test
    void loadingRegistersItemsEntityParticlesAttributesTabsAndClientParts() {
        Main game = new Main(Main.DEFAULT_BIOMES);

        Item core = ForgeRegistries.ITEMS.getValue(id("omega_core"));
        // The core does not stack. The egg must be a Forge spawn egg tied to the boss type, with
        // the two layer colours given.
        assertEquals(1, core.getMaxStackSize());
        ForgeSpawnEggItem egg = assertInstanceOf(ForgeSpawnEggItem.class, ForgeRegistries.ITEMS.getValue(id("omega_boss_spawn_egg")));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id("omega_boss"));
        assertEquals(type, egg.getType());
        assertEquals(0x0A0A28, egg.getColor(0));
        assertEquals(0x00E5FF, egg.getColor(1));
        assertEquals(MobCategory.MONSTER, type.getCategory());
        // 1.4 by 4.2 is the registered hitbox.
        assertEquals(1.4f, type.getWidth());
        assertEquals(4.2f, type.getHeight());
        List<String> particles = List.of("void_rune", "dragon_fire", "mana_spark", "cosmic_shard", "spell_circle", "soul_frost",
                "spawn_aura", "void_rift", "mana_surge", "meteor_sigil", "cosmic_ember", "astral_blast", "glacial_frost", "ice_shard",
                "arcane_lens", "chaos_beam", "rift_shadow", "warp_flash", "vortex_swirl", "blade_glint");
        particles.forEach(p -> assertTrue(ForgeRegistries.PARTICLE_TYPES.getValue(id(p)) != null, p));

        // Creating the boss through its type, without adding it to the level, gives 900 max and
        // current health and fixed attributes. Its scale is already the 3.5 that the intro ends
        // on.
        OmegaBossEntity boss = assertInstanceOf(OmegaBossEntity.class, type.create(game.server.overworld()));
        assertEquals(900.0f, boss.getMaxHealth());
        assertEquals(900.0f, boss.getHealth());
        assertEquals(0.38, boss.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(12.0, boss.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(25.0, boss.getAttributeValue(Attributes.ARMOR));
        assertEquals(1.0, boss.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        assertEquals(3.5f, boss.getScale());

        // Each tab holds exactly one of the mod's items, and the creative command lists them as
        // tab, name and id.
        assertEquals(List.of(core), CreativeModeTabs.COMBAT.items);
        assertEquals(List.of(egg), CreativeModeTabs.SPAWN_EGGS.items);
        assertEquals(List.of("Combat: Omega Core (modid:omega_core)", "Spawn Eggs: Dragons' Soul Spawn Egg (modid:omega_boss_spawn_egg)"),
                game.run("creative"));

        // The client parts are read from the Minecraft singleton. Twenty providers in all means
        // there is one for each listed particle and no others.
        Minecraft mc = Minecraft.getInstance();
        assertTrue(mc.entityRenderers.containsKey(type));
        assertEquals(20, mc.particleEngine.providers.size());
        particles.forEach(p -> assertTrue(mc.particleEngine.providers.containsKey(ForgeRegistries.PARTICLE_TYPES.getValue(id(p))), p));
        assertTrue(mc.gui.layers.layers.containsKey(id("boss_hud")));
    }
}
