/*
 * Checks how the boss takes and deals damage. It uses the attack command, whose first output line
 * reports the hit and the health before and after it, and the boss's own doHurtTarget and
 * dealTrueDamage against the player.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Job 7: the damage rules. */
class DamageRulesTest {
    @Test
    void hitsInTheIntroAndDeathCutsceneAreIgnoredAndALethalHitStartsTheDeathCutscene() {
        Main game = Host.ambushed();
        OmegaBossEntity boss = Host.boss(game);
        game.run("tick 10");
        // Ten ticks into the intro, a hit of 100 changes nothing.
        assertEquals("Hit ✦ Dragons'Soul ✦ (omega_boss) (ignored): health 900.0 -> 900.0", game.run("attack 100").get(0));
        Host.skipIntro(game);
        // After the intro, a 5000 hit against 900 health is still reported as ignored, but it
        // leaves the boss at 1.0 and starts the death cutscene instead of killing it.
        assertEquals("Hit ✦ Dragons'Soul ✦ (omega_boss) (ignored): health 900.0 -> 1.0", game.run("attack 5000").get(0));
        assertTrue(boss.isDeathCutsceneActive());
        game.run("tick");
        // During the death cutscene further hits are ignored, so health stays at 1.0.
        assertEquals("Hit ✦ Dragons'Soul ✦ (omega_boss) (ignored): health 1.0 -> 1.0", game.run("attack 100").get(0));
    }

    /** Through the boss's melee hit (its 12 attack damage): armour at most 1 point worse, the shield a fifth of its 13. */
    @Test
    void meleeHitSparesArmourAndShield() {
        Main game = Host.ambushed();
        EquipmentSlot[] armour = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        // Plain items with 300 durability fill the four armour slots and a shield fills the off
        // hand, so wear can be read from their damage values.
        for (EquipmentSlot slot : armour) game.player.setItemSlot(slot, new ItemStack(new Item(new Item.Properties().durability(300))));
        game.player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        assertTrue(Host.boss(game).doHurtTarget(game.player));
        // The player drops from the default 20 to 8, which is the full 12 attack damage.
        assertEquals(8.0f, game.player.getHealth());
        for (EquipmentSlot slot : armour) assertTrue(game.player.getItemBySlot(slot).getDamageValue() <= 1, slot.toString());
        // 13 divided by 5 is 2.6, which comes out as 3 points of wear.
        assertEquals(3, game.player.getOffhandItem().getDamageValue());
    }

    @Test
    void trueDamageIgnoresResistanceAndSparesCreativePlayers() {
        Main game = Host.ambushed();
        OmegaBossEntity boss = Host.boss(game);
        // Resistance at amplifier 4 is level V; the true damage still lowers health, to 14.
        game.player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 4));
        boss.dealTrueDamage(game.player, 3.0f);
        assertEquals(14.0f, game.player.getHealth());
        game.run("gamemode creative");
        // In creative mode dealTrueDamage reports false and health stays at 14.
        assertFalse(boss.dealTrueDamage(game.player, 3.0f));
        assertEquals(14.0f, game.player.getHealth());
    }
}
