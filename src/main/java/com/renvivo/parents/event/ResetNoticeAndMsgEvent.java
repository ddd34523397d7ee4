/*
 * Fieldless marker object whose class is its whole content.
 */
package com.renvivo.parents.event;

public class ResetNoticeAndMsgEvent {
    public ResetNoticeAndMsgEvent(){

    }
}
