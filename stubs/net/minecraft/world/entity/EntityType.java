// Stand-in for Minecraft's EntityType (host, not shipped here): a factory with a size and a category.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * These built-in types have a null factory, so create on them throws a NullPointerException;
     * in Minecraft, types such as ARMOR_STAND and ITEM create their entities.
     */
    public static final EntityType<Entity> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F, "player");
    public static final EntityType<Entity> ARMOR_STAND = new EntityType<>(null, MobCategory.MISC, 0.5F, 1.975F, "armor_stand");
    public static final EntityType<Entity> FALLING_BLOCK = new EntityType<>(null, MobCategory.MISC, 0.98F, 0.98F, "falling_block");
    public static final EntityType<Entity> ITEM = new EntityType<>(null, MobCategory.MISC, 0.25F, 0.25F, "item");
    public static final EntityType<Entity> EXPERIENCE_ORB = new EntityType<>(null, MobCategory.MISC, 0.5F, 0.5F, "experience_orb");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final String name;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public T create(Level level) { return factory.create(this, level); }

    public MobCategory getCategory() { return category; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() { return name; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(factory, category, width, height, name);
        }
    }
}
