// Stand-in for Minecraft's Attribute (host, not shipped here): a named numeric trait of living entities.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
