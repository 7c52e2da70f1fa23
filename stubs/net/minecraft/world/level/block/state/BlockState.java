// Stand-in for Minecraft's BlockState (host, not shipped here): a block's state; every non-air block is a full cube.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final boolean air;

    public BlockState(Block block, boolean air) {
        this.block = block;
        this.air = air;
    }

    public boolean isAir() { return air; }

    public boolean isSolid() { return !air; }

    public boolean isSolidRender(Level level, BlockPos pos) { return !air; }

    @Override
    public String toString() { return block.toString(); }
}
