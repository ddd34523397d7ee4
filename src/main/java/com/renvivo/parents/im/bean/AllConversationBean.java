/*
 * Plain holder pairing a conversation ID with a group-or-private flag.
 */
package com.renvivo.parents.im.bean;

/**
 * 保存当前所有的组和个人的ID
 */
public class AllConversationBean {

    //组或者私聊ID
    public String conversationId;

    public boolean isgroup;
}
