// Stand-in for Minecraft's ItemStack (host, not shipped here): an item with a count and damage.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }

    /**
     * Unlike Minecraft's, empty here means only air: this stub keeps no item count.
     */
    public boolean isEmpty() { return item == Items.AIR; }

    public boolean is(Item other) { return item == other; }

    public boolean isDamageableItem() { return item.getMaxDamage() > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = Math.max(0, Math.min(damage, item.getMaxDamage())); }

    @Override
    public String toString() { return item.getName().plainText() + (isDamageableItem() ? " (damage " + damage + "/" + item.getMaxDamage() + ")" : ""); }
}
