// Stand-in for Minecraft's GameType (host, not shipped here): a player's game mode.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}
