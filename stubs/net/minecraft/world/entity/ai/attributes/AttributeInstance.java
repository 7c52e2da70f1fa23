// Stand-in for Minecraft's AttributeInstance (host, not shipped here): one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * No modifiers here: the value is the base alone, unlike Minecraft.
     */
    public double getValue() { return baseValue; }

    public void setBaseValue(double value) { this.baseValue = value; }
}
