package com.renvivo.parents.event;

public class RefreshPaentPageSortEvent {
    /**
     * Empty constructor; no sort order or page is carried.
     */
    public RefreshPaentPageSortEvent(){

    }
}
