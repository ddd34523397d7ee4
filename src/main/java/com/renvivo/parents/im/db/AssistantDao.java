/*
 * Holds the assistant table name and column names, and forwards each static call to the
 * DemoDBManager singleton, which does the actual database work. The calls cover saving, listing,
 * reading the latest entry, counting unread entries, clearing unread marks and deleting
 * everything. No state is kept here, so the static methods can be called without ever building an
 * instance.
 */
package com.renvivo.parents.im.db;

import android.content.Context;

import com.renvivo.parents.im.bean.AssistantBean;

import java.util.List;

public class AssistantDao {
    public static final String ASSISTANT_TABLE_NAME  = "assistant";

    public static final String COLUMN_NAME_TITLE     = "title";
    public static final String COLUMN_NAME_HXID      = "hxid";
    public static final String COLUMN_NAME_ID        = "id";
    public static final String COLUMN_NAME_SENDID    = "hxsendid";
    public static final String COLUMN_NAME_URL       = "url";
    public static final String COLUMN_NAME_NICK      = "nickname";
    public static final String COLUMN_NAME_AVATAR    = "headerurl";
    public static final String COLUMN_NAME_TYPE      = "type";
    public static final String COLUMN_NAME_CMD      = "cmd";
    public static final String COLUMN_NAME_CONTENT   = "content";
    public static final String COLUMN_NAME_IMGURL    = "imgurl";
    public static final String COLUMN_NAME_TIME      = "timestamp";
    /**
     * The constant name says unread but the column is named isread, so use the constant rather
     * than retyping the literal.
     */
    public static final String COLUMN_NAME_IS_UNREAD = "isread";

    /**
     * The Context is ignored and nothing is stored.
     */
    public AssistantDao(Context context) {
    }

    /**
     * Each method fetches the singleton afresh on every call.
     */
    public static void saveContentList(AssistantBean assistantdata) {
        DemoDBManager.getInstance().saveAssistantContentList(assistantdata);
    }

    public static List<AssistantBean> queryContentList() {
        return DemoDBManager.getInstance().getAllAssistantContentList();
    }

    public static AssistantBean queryLastContentdata() {
        return DemoDBManager.getInstance().getLastAssistantContent();
    }

    public static int getAssistantUnreadMsgCount() {
        return DemoDBManager.getInstance().getAssistantUnreadMsgCount();
    }

    /**
     * Passes back whatever int the manager returns; its meaning is set there.
     */
    public static int clearUnreadMsgReddot() {
        return DemoDBManager.getInstance().clearUnreadMsgReddot();
    }

    public static void deleteAssitantAllMsg() {
        DemoDBManager.getInstance().deleteAssitantAllMsg();
    }
}
