/*
 * Maps conversations to list beans and builds view holders for them. CreateBean picks a chat page
 * route and a view type (1 for P2P, 2 for team and super team) from the conversation's type.
 * getItemViewType hands that stored type back, and createViewHolder uses it to choose the team or
 * P2P holder over one shared row layout.
 */
package com.netease.yunxin.kit.conversationkit.ui.fun;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.common.ui.viewholder.BaseViewHolder;
import com.netease.yunxin.kit.conversationkit.ui.IConversationFactory;
import com.netease.yunxin.kit.conversationkit.ui.databinding.FunConversationViewHolderBinding;
import com.netease.yunxin.kit.conversationkit.ui.fun.viewholder.FunConversationP2PViewHolder;
import com.netease.yunxin.kit.conversationkit.ui.fun.viewholder.FunConversationTeamViewHolder;
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean;

public class FunViewHolderFactory implements IConversationFactory {
    @Override
    public ConversationBean CreateBean(V2NIMConversation conversation) {
        // Fallback bean for conversation types other than P2P, team and super team; its viewType
        // comes from the single-argument constructor.
        ConversationBean bean = new ConversationBean(conversation);
        if (conversation.getType() == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P) {
            // P2P: the target account id is taken from the conversation id and passed under the
            // "chat_account_id" key, with view type 1.
            bean =
                    new ConversationBean(
                            conversation,
                            "imkit://chat/p2pChat.fun.page",
                            1,
                            "chat_account_id",
                            V2NIMConversationIdUtil.conversationTargetId(
                                    conversation.getConversationId()));
        } else if (conversation.getType() == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM
                || conversation.getType()
                        == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_SUPER_TEAM) {
            // Team and super team share one route and view type 2, so both end up in the team view
            // holder.
            bean =
                    new ConversationBean(
                            conversation,
                            "imkit://chat/teamChat.fun.page",
                            2,
                            "chat_account_id",
                            V2NIMConversationIdUtil.conversationTargetId(
                                    conversation.getConversationId()));
        }

        return bean;
    }

    @Override
    public int getItemViewType(ConversationBean bean) {
        // Returns the type set in CreateBean, which ties the bean to the holder chosen in
        // createViewHolder.
        return bean.viewType;
    }

    @Override
    public BaseViewHolder<ConversationBean> createViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves both holder types and is inflated without attaching to parent.
        FunConversationViewHolderBinding viewBinding =
                FunConversationViewHolderBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
        // Only type 2 gets the team holder; 1 and any other value fall through to the P2P holder.
        if (viewType == 2) {
            return new FunConversationTeamViewHolder(viewBinding);
        } else {
            return new FunConversationP2PViewHolder(viewBinding);
        }
    }
}
