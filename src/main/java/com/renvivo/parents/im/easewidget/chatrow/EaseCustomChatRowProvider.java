package com.renvivo.parents.im.easewidget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * set N different customer's chatrows.
 *
 * If implements this class, then below methods, you can set
 * 1. how mang kinds of chatrows.
 * 2. which specific chatrow type the message matches.
 * 3. chatrow view of the position
 */
public interface EaseCustomChatRowProvider {
    /**
     * The type count of customer's chatrows.
     */
    public int getCustomChatRowTypeCount();

    /**
     * It has to set every distinct type a different value starting from 0.
     *
     * Number of types = getCustomChatRowType max value + 1;
     *
     * @param message the message whose type is checked.
     */
    public int getCustomChatRowType(EMMessage message);

    /**
     * return EMChatRow, the message position in listview, the listview adapter.
     *
     * @param position The position which is checked.
     * @param adapter The context adapter;
     */
    public EaseChatRow getCustomChatRow(EMMessage message,int position,BaseAdapter adapter);
}
