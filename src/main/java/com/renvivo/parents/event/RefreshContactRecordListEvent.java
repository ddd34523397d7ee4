package com.renvivo.parents.event;

public class RefreshContactRecordListEvent {
    /**
     * Empty marker; no record or list data travels with the event.
     */
    public RefreshContactRecordListEvent(){

    }
}
