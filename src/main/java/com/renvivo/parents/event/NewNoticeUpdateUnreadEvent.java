/*
 * Declares no data; receivers can distinguish it solely by type.
 */
package com.renvivo.parents.event;

public class NewNoticeUpdateUnreadEvent {
    public NewNoticeUpdateUnreadEvent(){

    }
}
