/*
 * Holds the table and column name constants for a forwarding-contacts table; the class has no
 * methods, and no schema in these files uses these names.
 */
package com.renvivo.parents.im.db;

/**
 * 转发列表
 *
 */
public class ForwardMsgDao {
    public static final String ASSISTANT_TABLE_NAME = "forwardmsgcontas";

    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_HXID = "hxid";
    public static final String COLUMN_NAME_AVATAR = "avatarurl";
    public static final String COLUMN_NAME_CLASSNAME = "className";
    public static final String COLUMN_NAME_GROUPID = "groupid";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_STUDENTID = "studentid";
}
