/*
 * Carries one task type code as a byte. Thirteen named codes, 1 through 13, are declared here for
 * senders to pass.
 */
package com.renvivo.parents.event;

public class FlowerTaskEvent {


    /**
     * 签到
     */
    public static final byte TASK_TYPE_SIGN = 1;
    /**
     * 动态文字
     */
    public static final byte TASK_TYPE_DYNAMIC_TEXT = 2;
    /**
     * 动态视频
     */
    public static final byte TASK_TYPE_DYNAMIC_VIDEO = 3;
    /**
     * 家庭作业
     */
    public static final byte TASK_TYPE_HOME_WORK = 4;
    /**
     * 更新照片
     */
    public static final byte TASK_TYPE_UPDATE_PHOTO = 5;
    /**
     * 邀请家人
     */
    public static final byte TASK_TYPE_INVITE_FAMILY = 6;
    /**
     * 绑定微信
     */
    public static final byte TASK_TYPE_BIND_WX = 7;
    /**
     * 提交作业
     */
    public static final byte TASK_TYPE_SUB_WORK = 8;
    /**
     * 发布通知
     */
    public static final byte TASK_TYPE_ADD_NOTICE = 9;
    /**
     * 发布消息
     */
    public static final byte TASK_TYPE_ADD_IM_MESSAGE = 10;
    /**
     * 点评
     */
    public static final byte TASK_TYPE_ADD_REVIEW = 11;
    /**
     * 评论
     */
    public static final byte TASK_TYPE_ADD_COMMENT = 12;
    /**
     * 分享
     */
    public static final byte TASK_TYPE_SHARE = 13;

    /**
     * Only the constructor assigns this and no setter exists, so it stays fixed for the instance's
     * lifetime.
     */
    private byte mType;

    /**
     * Stores the byte as given without checking it against the declared codes, so values outside 1
     * to 13 are kept too.
     */
    public FlowerTaskEvent(byte type) {
        mType = type;
    }

    public byte getType() {
        return mType;
    }
}
