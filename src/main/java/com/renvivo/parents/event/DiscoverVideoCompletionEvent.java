/*
 * Carries one int playModel. No range is enforced, so any int, including zero or negative, passes
 * through unchanged.
 */
package com.renvivo.parents.event;

public class DiscoverVideoCompletionEvent {
    int playModel;

    public DiscoverVideoCompletionEvent(int playModel) {
        this.playModel = playModel;
    }

    public int getPlayModel() {
        return playModel;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }
}
