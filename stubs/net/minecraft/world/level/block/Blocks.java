// Stand-in for Minecraft's Blocks (host, not shipped here): the blocks of the generated worlds and of the mod.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    /**
     * Unlike vanilla, these blocks are not registered in any block registry; each holds only a
     * name and an air flag.
     */
    public static final Block AIR = new Block("air", true);
    public static final Block STONE = new Block("stone", false);
    public static final Block DIRT = new Block("dirt", false);
    public static final Block GRASS_BLOCK = new Block("grass_block", false);
    public static final Block END_STONE = new Block("end_stone", false);
    public static final Block END_STONE_BRICKS = new Block("end_stone_bricks", false);
    public static final Block PURPUR_BLOCK = new Block("purpur_block", false);
    public static final Block CRYING_OBSIDIAN = new Block("crying_obsidian", false);
    public static final Block OBSIDIAN = new Block("obsidian", false);
    public static final Block AMETHYST_BLOCK = new Block("amethyst_block", false);
    public static final Block BLUE_ICE = new Block("blue_ice", false);
    public static final Block PACKED_ICE = new Block("packed_ice", false);
    /**
     * Vanilla glowstone, magma, sea lanterns and froglights give off light; these stub blocks have
     * no light level.
     */
    public static final Block GLOWSTONE = new Block("glowstone", false);
    public static final Block MAGMA_BLOCK = new Block("magma_block", false);
    public static final Block SEA_LANTERN = new Block("sea_lantern", false);
    public static final Block OCHRE_FROGLIGHT = new Block("ochre_froglight", false);
    public static final Block PEARLESCENT_FROGLIGHT = new Block("pearlescent_froglight", false);
    public static final Block VERDANT_FROGLIGHT = new Block("verdant_froglight", false);
}
