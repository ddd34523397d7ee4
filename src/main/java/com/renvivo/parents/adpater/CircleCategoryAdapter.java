/*
 * Shows each circle category as a row with an icon and a name, and opens that category's detail
 * screen when the row is tapped. onCreateViewHolder inflates the row and caches its views in a
 * ViewHolder. onBindViewHolder takes the model for the position and hands it to bindData, which
 * sets the image and text and records an analytics event before launching.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.DiscoveryCircleDetailActivity;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.CircleCategoryModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;

public class CircleCategoryAdapter extends MyRecyclerAdapter<CircleCategoryModel> {

    public CircleCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it, because RecyclerView attaches rows itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circlecategory_item, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder only ever creates this adapter's
        // ViewHolder.
        CircleCategoryModel circleCategoryModel = getItem(position);
        ((ViewHolder)holder).bindData(circleCategoryModel);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView circleIco;

        TextView circleName;

        private View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            circleIco = rootView.findViewById(R.id.iv_circleico);
            circleName = rootView.findViewById(R.id.tv_circlrname);
        }

        private void bindData(CircleCategoryModel circleCategoryModel) {

            // The listener is replaced on every bind, so a recycled row opens the category it
            // currently shows, not the one it was first bound to.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengUtils.pushEvent("e_b_to_circle_detail_type", circleCategoryModel.name);
                    DiscoveryCircleDetailActivity.launch(context, circleCategoryModel);
                }
            });

            // The loading shape stays in place until the image at circleCategoryModel.img has
            // loaded.
            LoadBitmap.setBitmapEx(circleIco, circleCategoryModel.img, R.drawable.shape_loading_bg);
            circleName.setText(circleCategoryModel.name);
        }

    }
}
