// Stand-in for Minecraft's SoundInstance (host, not shipped here): one playing of a sound, for about a second.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundInstance {
    private final ResourceLocation location;
    private int ticksLeft = 20;

    public SoundInstance(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() { return location; }

    /** Counts one tick down; false once the sound has ended. */
    public boolean tickDown() { return --ticksLeft > 0; }
}
