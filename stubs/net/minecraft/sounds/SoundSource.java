// Stand-in for Minecraft's SoundSource (host, not shipped here): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE,
    PLAYERS
}
