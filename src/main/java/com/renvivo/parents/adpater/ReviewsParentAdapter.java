/*
 * Renders each ReviewsModel as a row with a round avatar, name, content and date from the
 * adapter_reviews_parent layout. A recycled convertView is kept, but its four views are found
 * again on each call. The avatar is loaded by LoadBitmap from the model's avatar value, with
 * teacher_default_avatar as the fallback drawable.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ReviewsModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class ReviewsParentAdapter extends SetBaseAdapter<ReviewsModel> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View relativeLayout = convertView;
        if (relativeLayout == null) {
            relativeLayout = RelativeLayout.inflate(parent.getContext(), R.layout.adapter_reviews_parent, null);
        }
        ReviewsModel model = getItem(position);
        TextView content = relativeLayout.findViewById(R.id.content);
        TextView date = relativeLayout.findViewById(R.id.date);
        CircleImageView avatar = relativeLayout.findViewById(R.id.avatar);
        TextView name = relativeLayout.findViewById(R.id.name);
        LoadBitmap.setBitmapEx(avatar, model.avatar, R.drawable.teacher_default_avatar);
        name.setText(model.name);
        content.setText(model.content);
        date.setText(model.date);
        return relativeLayout;
    }
}
