/*
 * Empty marker object with no fields, so its class alone carries meaning.
 */
package com.renvivo.parents.event;

//清除所有聊天记录
public class ClearImAllMsgEvent {
    public ClearImAllMsgEvent(){

    }
}
