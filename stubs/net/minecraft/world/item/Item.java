// Stand-in for Minecraft's Item (host, not shipped here): stack size, durability, use, name and tooltip.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    /** Plain items do nothing when used. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /** Plain items have no lines below their name. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipLines, TooltipFlag flag) {
    }

    public Component getName() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.literal(Language.get("item." + id.getNamespace() + "." + id.getPath()));
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }
    }

    /** Where a tooltip is asked for; the stand-in has only one place. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
