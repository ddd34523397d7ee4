/*
 * Pairs an int play index with a uuid string, both settable later. The index is not
 * bounds-checked, so a receiver has to validate it against its own list.
 */
package com.renvivo.parents.event;

public class UpdatePlayListEvent {
    private int currentPlayIndex;
    private String uuid;

    public UpdatePlayListEvent(int currentPlayIndex, String uuid) {
        this.currentPlayIndex = currentPlayIndex;
        this.uuid = uuid;
    }

    public int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    public void setCurrentPlayIndex(int currentPlayIndex) {
        this.currentPlayIndex = currentPlayIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
