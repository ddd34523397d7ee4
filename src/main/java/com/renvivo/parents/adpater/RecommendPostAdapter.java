/*
 * Shows recommended posts in a RecyclerView, one DiscoverPostModel per row with its title and its
 * comment, like and browse counts. Items and context come from MyRecyclerAdapter; onBindViewHolder
 * passes each item to its ViewHolder's bindData, which fills the texts and sets a tap handler. A
 * tap opens the post's detail screen and records an analytics event. replaceByPosition swaps a
 * single item in place and refreshes.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.PostDetailsActivity;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.DiscoverPostModel;
import com.umeng.analytics.MobclickAgent;

public class RecommendPostAdapter extends MyRecyclerAdapter<DiscoverPostModel> {

    public RecommendPostAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend_post_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverPostModel item = getItem(position);
        ((ViewHolder) holder).bindData(item);
    }

    public void replaceByPosition(int position, DiscoverPostModel model) {
        // An index at or past the list size is ignored. Removing and then adding at the same index
        // keeps the other items in place: with 5 items, position 2 replaces the third item and the
        // size stays 5. The whole list is then refreshed.
        if (position < mList.size()) {
            mList.remove(position);
            mList.add(position, model);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        TextView comment_count;
        TextView like_count;
        TextView browse_count;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            comment_count = (TextView) itemView.findViewById(R.id.comment_count);
            like_count = (TextView) itemView.findViewById(R.id.like_count);
            browse_count = (TextView) itemView.findViewById(R.id.browse_count);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        private void bindData(final DiscoverPostModel discoverPostModel) {
            // The listener is reset on each bind so a recycled row opens the post it now shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Context is cast to Activity, so the adapter must be built with an Activity
                    // context; the post id and 17 are passed to launch as they are.
                    PostDetailsActivity.launch((Activity) context, discoverPostModel.getPostId(), 17);
                    MobclickAgent.onEvent(context, "e_b_click_recommend");
                }
            });
            title.setText(discoverPostModel.getTitle());
            // Concatenating with a string turns each count into text before it is set.
            comment_count.setText(discoverPostModel.getCommentCount() + "");
            like_count.setText(discoverPostModel.getLikeCount() + "");
            browse_count.setText(discoverPostModel.getBrowseCount() + "");
        }
    }
}
