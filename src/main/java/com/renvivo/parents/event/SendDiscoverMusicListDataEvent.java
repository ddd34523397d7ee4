/*
 * Wraps one DisconverMusicPlayDetailModel reference, supplied at construction and replaceable
 * through the setter. The model is held by reference, so changes a receiver makes to it are seen
 * by the sender too.
 */
package com.renvivo.parents.event;

import com.renvivo.parents.data.DisconverMusicPlayDetailModel;

public class SendDiscoverMusicListDataEvent {

    private DisconverMusicPlayDetailModel disconverMusicPlayDetailModel;

    public SendDiscoverMusicListDataEvent(DisconverMusicPlayDetailModel disconverMusicPlayDetailModel) {
        this.disconverMusicPlayDetailModel = disconverMusicPlayDetailModel;
    }

    public DisconverMusicPlayDetailModel getDisconverMusicPlayDetailModel() {
        return disconverMusicPlayDetailModel;
    }

    /**
     * Swaps only the reference; null is accepted.
     */
    public void setDisconverMusicPlayDetailModel(DisconverMusicPlayDetailModel disconverMusicPlayDetailModel) {
        this.disconverMusicPlayDetailModel = disconverMusicPlayDetailModel;
    }
}
