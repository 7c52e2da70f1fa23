// Stand-in for Minecraft's FallingBlockEntity (host, not shipped here): a block taken out of the world that falls and is placed where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState blockState;
    public boolean dropItem = true;
    public int time;

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        super(EntityType.FALLING_BLOCK, level);
        this.blockState = state;
        setPos(x, y, z);
    }

    /** Takes the block at pos out of the level and adds it back as a falling entity. */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        ServerLevel serverLevel = (ServerLevel) level;
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
        serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        serverLevel.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() { return blockState; }

    @Override
    protected double getGravity() { return 0.04; }

    @Override
    public void tick() {
        time++;
        super.tick();
        if (time > 600) discard();
    }

    /** Placed where it lands when there is room. */
    @Override
    protected void onLanded() {
        ServerLevel level = (ServerLevel) level();
        if (level.getBlockState(blockPosition()).isAir()) level.setBlock(blockPosition(), blockState, 3);
        discard();
    }
}
