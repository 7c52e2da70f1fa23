// Stand-in for Minecraft's Rotations (host, not shipped here): an armour stand's limb angles in degrees.
package net.minecraft.core;

public record Rotations(float x, float y, float z) {
}
