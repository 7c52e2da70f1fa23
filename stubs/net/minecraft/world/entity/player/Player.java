// Stand-in for Minecraft's Player (host, not shipped here): game mode, item cooldowns, worn armour that takes damage.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public GameType gameMode() { return gameMode; }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    /** Shows the text on the action bar (overlay) or in chat. */
    public abstract void displayClientMessage(Component text, boolean overlay);

    @Override
    public float getEyeHeight() { return 1.62F; }

    /** Creative and spectator players cannot be hurt. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isCreative() || isSpectator()) return false;
        return super.hurt(source, amount);
    }

    /** Each damageable armour piece loses a quarter of the hit (at least 1); a shield in the off hand is raised and loses 1 + the hit. */
    @Override
    protected void hurtArmor(float amount) {
        for (EquipmentSlot slot : ARMOR) {
            ItemStack piece = getItemBySlot(slot);
            if (piece.isDamageableItem()) piece.setDamageValue(piece.getDamageValue() + Math.max(1, (int) (amount / 4.0F)));
        }
        ItemStack shield = getOffhandItem();
        if (shield.is(Items.SHIELD)) shield.setDamageValue(shield.getDamageValue() + 1 + (int) amount);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
