// Stand-in for the NetEase IM UIKit: row of a one-to-one conversation.
package com.netease.yunxin.kit.conversationkit.ui.fun.viewholder;

import android.view.View;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.yunxin.kit.common.ui.utils.AvatarColor;
import com.netease.yunxin.kit.common.ui.utils.TimeFormatUtils;
import com.netease.yunxin.kit.chatkit.ui.common.MessageHelper;
import com.netease.yunxin.kit.common.ui.viewholder.BaseViewHolder;
import com.netease.yunxin.kit.conversationkit.ui.databinding.FunConversationViewHolderBinding;
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean;

public class FunConversationP2PViewHolder extends BaseViewHolder<ConversationBean> {
    protected final FunConversationViewHolderBinding viewBinding;

    public FunConversationP2PViewHolder(FunConversationViewHolderBinding binding) {
        super(binding);
        viewBinding = binding;
    }

    protected String name(ConversationBean bean) {
        // the user's name the IM client knows for the account (an unknown account is named by itself)
        String name = MessageHelper.userName(bean.getTargetId());
        return name == null || name.isEmpty() ? bean.getTargetId() : name;
    }

    @Override
    public void onBindData(ConversationBean bean, int position) {
        V2NIMConversation c = bean.infoData;
        String name = name(bean);
        viewBinding.nameTv.setText(name);
        viewBinding.avatarView.setData(c.getAvatar(), name, AvatarColor.avatarColor(bean.getTargetId()));
        viewBinding.messageTv.setText(c.getLastMessage() == null ? "" : c.getLastMessage().getText());
        viewBinding.timeTv.setText(c.getUpdateTime() > 0 ? TimeFormatUtils.formatMillisecond(itemView.getContext(), c.getUpdateTime()) : "");
        viewBinding.unreadTv.setText(String.valueOf(c.getUnreadCount()));
        viewBinding.unreadTv.setVisibility(c.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
