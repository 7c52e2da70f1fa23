// Stand-in for Minecraft's SoundManager (host, not shipped here): what is playing, and listeners told of each new sound before it plays.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundEventListener> listeners = new ArrayList<>();

    public void addListener(SoundEventListener listener) { listeners.add(listener); }

    /** Listeners are told first; the sound gets its channel, and can be stopped, only after them. */
    public void play(SoundInstance sound) {
        for (SoundEventListener l : List.copyOf(listeners)) l.onPlaySound(sound, null, 16.0F);
        playing.add(sound);
    }

    public void stop(SoundInstance sound) { playing.remove(sound); }

    public void tick() { playing.removeIf(s -> !s.tickDown()); }

    public interface SoundEventListener {
        /** soundSet is the set of sound files to choose from; the stand-in plays no files, so it is null. */
        void onPlaySound(SoundInstance sound, Object soundSet, float range);
    }
}
