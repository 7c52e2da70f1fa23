// Stand-in for Forge's ForgeSpawnEggItem (host, not shipped here): an egg that spawns its entity type in front of the player.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    /** Tint 0 is the egg's background colour, tint 1 its spots. */
    public int getColor(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }

    public EntityType<? extends Mob> getType() { return type.get(); }

    /** Spawns the entity on the ground 3 blocks ahead of the player, facing them. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 ahead = new Vec3(player.getLookAngle().x, 0, player.getLookAngle().z).normalize().scale(3.0);
            double x = player.getX() + ahead.x, z = player.getZ() + ahead.z;
            Mob mob = getType().create(level);
            mob.moveTo(x, serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z, player.getYRot() + 180.0F, 0.0F);
            serverLevel.addFreshEntity(mob);
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
