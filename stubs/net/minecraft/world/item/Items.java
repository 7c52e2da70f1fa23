// Stand-in for Minecraft's Items (host, not shipped here): the vanilla items the mod uses, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item DRAGON_BREATH = register("dragon_breath", new Item.Properties());
    /**
     * The vanilla enchanted golden apple also carries food and epic-rarity properties; this stub
     * builds it from plain properties.
     */
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties());
    public static final Item END_CRYSTAL = register("end_crystal", new Item.Properties());
    /**
     * Vanilla netherite ingots and swords are fire resistant; these stub properties leave that
     * out.
     */
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties());
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item.Properties().durability(2031));
    public static final Item SHIELD = register("shield", new Item.Properties().durability(336));
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item.Properties());

    private static Item register(String name, Item.Properties properties) {
        Item item = new Item(properties);
        ForgeRegistries.ITEMS.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
