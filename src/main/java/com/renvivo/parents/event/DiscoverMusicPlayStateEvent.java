/*
 * Wraps one playing flag, fixed by the constructor and changeable later through setPlaying.
 */
package com.renvivo.parents.event;

public class DiscoverMusicPlayStateEvent {
    private boolean isPlaying;

    public DiscoverMusicPlayStateEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
