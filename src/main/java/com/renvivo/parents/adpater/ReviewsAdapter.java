/*
 * Renders each ReviewsModel as a row of content text and date from the adapter_reviews layout. A
 * passed-in convertView is reused as is. Both text views are looked up again on every getView call
 * before being filled from the item at that position.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ReviewsModel;

public class ReviewsAdapter extends SetBaseAdapter<ReviewsModel> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View relativeLayout = convertView;
        if (relativeLayout == null) {
            relativeLayout = RelativeLayout.inflate(parent.getContext(), R.layout.adapter_reviews, null);
        }
        ReviewsModel model = getItem(position);
        TextView content = relativeLayout.findViewById(R.id.content);
        TextView date = relativeLayout.findViewById(R.id.date);
        content.setText(model.content);
        date.setText(model.date);
        return relativeLayout;
    }
}
