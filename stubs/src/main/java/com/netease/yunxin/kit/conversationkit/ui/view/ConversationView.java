// Stand-in for the NetEase IM UIKit: list of conversations; a click opens the item's page.
package com.netease.yunxin.kit.conversationkit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.yunxin.kit.common.ui.viewholder.BaseViewHolder;
import com.netease.yunxin.kit.conversationkit.ui.IConversationFactory;
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

import java.util.ArrayList;
import java.util.List;

public class ConversationView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final List<ConversationBean> beans = new ArrayList<>();
    private IConversationFactory factory;

    public ConversationView(Context context) {
        this(context, null);
    }

    public ConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new Adapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewHolderFactory(IConversationFactory factory) {
        this.factory = factory;
    }

    public void setData(List<V2NIMConversation> conversations) {
        beans.clear();
        for (V2NIMConversation c : conversations) beans.add(factory.CreateBean(c));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public List<ConversationBean> getDataList() {
        return beans;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private class Adapter extends RecyclerView.Adapter<BaseViewHolder<ConversationBean>> {
        @Override
        public int getItemViewType(int position) {
            return factory.getItemViewType(beans.get(position));
        }

        @NonNull
        @Override
        public BaseViewHolder<ConversationBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<ConversationBean> holder, int position) {
            ConversationBean bean = beans.get(position);
            holder.onBindData(bean, position);
            holder.itemView.setOnClickListener(v -> {
                if (bean.router != null) {
                    XKitRouter.withKey(bean.router).withParam(bean.paramKey, bean.param).withContext(v.getContext()).navigate();
                }
            });
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
    }
}
