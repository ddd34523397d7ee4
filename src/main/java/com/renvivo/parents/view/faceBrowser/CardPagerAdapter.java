/*
 * Pages a list of face avatar models in a ViewPager, one image card per page. addCardItem appends
 * the model and a null view slot, so both lists share indices. instantiateItem inflates and binds
 * a page and records its clickable root in that slot, and destroyItem clears the slot again. A tap
 * on any page goes to the single registered root-view listener.
 */
package com.renvivo.parents.view.faceBrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<FaceAvatarModel> mData;
    /**
     * Parallel to mData. An entry stays null until its page is instantiated and becomes null again
     * after the page is destroyed, so getCardViewAt can return null.
     */
    private List<View> mViews;
    private Context ctx;

    public CardPagerAdapter(Context ctx) {
        this.ctx = ctx;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(FaceAvatarModel faceAvatarModel) {
        mViews.add(null);
        mData.add(faceAvatarModel);
    }

    @Override
    public View getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching so it can be added explicitly. The same view is
        // returned as the page key, which isViewFromObject matches by identity.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_face_avatar, container, false);
        container.addView(view);
        bind(mData.get(position), view, position, mData.size());
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after pages exist still applies.
                // With none set, the tap does nothing.
                if (listener != null) {
                    listener.onFinsh();
                }
            }
        });
        // Stores the inner root, not the page view that is returned below.
        mViews.set(position, rl_root);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Loads the avatar URL into the image view with Glide, showing the loading shape until the
     * image arrives.
     */
    private void bind(FaceAvatarModel faceAvatarModel, View view, int position, int size) {
        ImageView ivFaceImg = view.findViewById(R.id.ivFaceImg);
        Glide.with(ctx).load(faceAvatarModel.getFaceAvatarUrl())
                .apply(new RequestOptions().placeholder(R.drawable.shape_loading_bg))
                .into(ivFaceImg);
    }

    private OnRootViewClickListener listener;

    public void setonRootViewClickListenter(OnRootViewClickListener onRootViewClickListenter) {
        listener = onRootViewClickListenter;
    }

    public interface OnRootViewClickListener {
        void onFinsh();
    }

}
