package com.renvivo.parents.event;

public class RefreshOperationalActivitiesInfoEvent {
    /**
     * Nothing is passed; no activity model accompanies this refresh.
     */
    public RefreshOperationalActivitiesInfoEvent(){

    }
}
