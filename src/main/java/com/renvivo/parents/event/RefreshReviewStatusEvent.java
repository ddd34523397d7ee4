package com.renvivo.parents.event;

public class RefreshReviewStatusEvent {
    /**
     * No status value is carried, only the signal itself.
     */
    public RefreshReviewStatusEvent(){

    }
}
