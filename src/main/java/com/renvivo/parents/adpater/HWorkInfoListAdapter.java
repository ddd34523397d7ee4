package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;

import com.renvivo.parents.data.HWorkModel;

import java.util.List;

/**
 * The homework list of one homework's reply screen: the opened homework first, then the replies,
 * drawn as in HWorkListAdapter. Its listener gets the row of a shielded comment, and the
 * homework's hand-in line opens the list of students who have not handed it in.
 */
public class HWorkInfoListAdapter extends HWorkListAdapter {

    public HWorkInfoListAdapter(Context aContext, ItemListener itemListener) {
        this(aContext, new Bridge(itemListener));
    }

    private HWorkInfoListAdapter(Context aContext, Bridge bridge) {
        super(aContext, bridge);
        bridge.adapter = this;
    }

    public interface ItemListener {
        void sendComment(String comment, HWorkModel workModel, String replyUserId, String replyUserName, String replyCommentId);

        void onLoadMoreComment(View view, HWorkModel workModel);

        void onAvatarClick(View view, HWorkModel workModel);

        void onDeleteItem(HWorkModel workModel);

        void onDeleteComment(HWorkModel.Comment comment, HWorkModel workModel);

        /** position: the row of the homework holding the comment (0 is the opened homework). */
        void onShieldComment(HWorkModel.Comment comment, int position);

        void onShieldDynamic(int type, HWorkModel workModel);

        void onLikeClick(View view, HWorkModel workModel, boolean invalidate);

        void onNoSubmit();
    }

    /** Hands the row events of HWorkListAdapter on to this screen's listener. */
    private static class Bridge implements HWorkListAdapter.ItemListener {
        final ItemListener listener;
        HWorkInfoListAdapter adapter;

        Bridge(ItemListener listener) {
            this.listener = listener;
        }

        public void sendComment(String comment, HWorkModel workModel, String replyUserId, String replyUserName, String replyCommentId) {
            listener.sendComment(comment, workModel, replyUserId, replyUserName, replyCommentId);
        }

        public void onLoadMoreComment(View view, HWorkModel workModel) {
            listener.onLoadMoreComment(view, workModel);
        }

        public void onAvatarClick(View view, HWorkModel workModel) {
            listener.onAvatarClick(view, workModel);
        }

        /** The reply screen hands in through its own submit button. */
        public void onSubmitHWork(HWorkModel workModel) {
        }

        public void onDeleteItem(HWorkModel workModel) {
            listener.onDeleteItem(workModel);
        }

        public void onDeleteComment(HWorkModel.Comment comment, HWorkModel workModel) {
            listener.onDeleteComment(comment, workModel);
        }

        public void onShieldComment(HWorkModel.Comment comment) {
            List<HWorkModel> items = adapter.getAllItem();
            int position = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).comments != null && items.get(i).comments.contains(comment)) {
                    position = i;
                    break;
                }
            }
            listener.onShieldComment(comment, position);
        }

        public void onShieldDynamic(int type, HWorkModel workModel) {
            listener.onShieldDynamic(type, workModel);
        }

        public void onLikeClick(View view, HWorkModel workModel, boolean invalidate) {
            listener.onLikeClick(view, workModel, invalidate);
        }

        public void onLookParentList(HWorkModel workModel) {
            listener.onNoSubmit();
        }
    }
}
