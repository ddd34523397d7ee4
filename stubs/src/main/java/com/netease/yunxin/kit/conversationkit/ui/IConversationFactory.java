// Stand-in for the NetEase IM UIKit: makes the list items and rows of the conversation list.
package com.netease.yunxin.kit.conversationkit.ui;

import android.view.ViewGroup;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.yunxin.kit.common.ui.viewholder.BaseViewHolder;
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean;

public interface IConversationFactory {
    ConversationBean CreateBean(V2NIMConversation conversation);

    int getItemViewType(ConversationBean bean);

    BaseViewHolder<ConversationBean> createViewHolder(ViewGroup parent, int viewType);
}
