/*
 * Exposes one public int type with no accessors and no range check.
 */
package com.renvivo.parents.event;

public class NewNoticeFilterEvent {
    public int type;

    public NewNoticeFilterEvent(int type){
        this.type = type;
    }
}
