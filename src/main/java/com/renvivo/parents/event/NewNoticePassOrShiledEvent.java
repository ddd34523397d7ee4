/*
 * Holds a public mutable int type, unvalidated and without accessors.
 */
package com.renvivo.parents.event;

public class NewNoticePassOrShiledEvent {
    public int type;

    public NewNoticePassOrShiledEvent(int type){
        this.type = type;
    }
}
