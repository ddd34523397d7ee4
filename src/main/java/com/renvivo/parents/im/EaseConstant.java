/*
 * Shared constants for chat: numeric chat-type codes, keys for extras passed between screens, and
 * string keys for custom message attributes that mark calls, revoked messages, @-mentions and
 * expressions.
 */
package com.renvivo.parents.im;

/**
 * constant class define sth.
 */
public class EaseConstant {

    /**
     * The three chat-type codes are distinct integers, 1 to 3, so code comparing a stored type
     * against them must keep them distinct.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    
    /**
     * The writer and the reader of these extras must use the same key strings.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";

    //聊天传入对方头像和昵称
    public static final String EXTRA_SINGLE_NICKNAME = "extra_single_nickname";
    public static final String EXTRA_SINGLE_AVATER = "extra_single_avater";
    
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static final String MESSAGE_ATTR_IS_REVOCATION_MSG = "message_attr_is_revocation_msg"; //撤回消息的标识

    //@消息
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * Unlike the keys around it, this is a value, not an attribute key.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
}
