// Stand-in for Minecraft's Block (host, not shipped here): a named block with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, boolean air) {
        this.name = name;
        this.defaultState = new BlockState(this, air);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Minecraft prints Block{minecraft:name} instead.
     */
    @Override
    public String toString() { return "minecraft:" + name; }
}
