/*
 * Lists children who have not submitted homework, each row showing a round avatar and a name.
 * getView reuses rows through ViewHolder, and setData binds the name and avatar and tags the
 * checkable title with its model. The constructor also works out a three-column cell size from the
 * screen width.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.HWorkNoSubmitModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class HWorkNoSubmitAdpater extends SetBaseAdapter<HWorkNoSubmitModel> {
    private Context context;
    private int gridWidth, gridHeight;

    public HWorkNoSubmitAdpater(Context context) {
        this.context = context;

        // Takes 40dp off the screen width and splits the rest into thirds, rounding up: 1080 px at
        // density 3 gives (1080 − 120) / 3 = 320.
        gridWidth = (int) Math.ceil((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(40)) / 3.0f);
        // Keeps a 320:240 aspect, so a 320 px width gives a 240 px height.
        gridHeight = (int) Math.ceil((double) gridWidth * 240 / 320);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_choose_classes, null);
            holder.imgHead = (CircleImageView) view.findViewById(R.id.imgHead);
            holder.checkBoxTitle = (CheckedTextView) view.findViewById(R.id.checkBoxTitle);
            holder.child_name = (TextView) view.findViewById(R.id.child_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        setData(holder, position);
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        HWorkNoSubmitModel model = this.getItem(position);

        holder.child_name.setText(model.name);
        // The model is stored on the checkable view so code holding only that view can tell which
        // child it belongs to.
        holder.checkBoxTitle.setTag(model);

        // Avatars are requested at 200 by 200, with the default parent avatar as placeholder.
        LoadBitmap.setBitmapEx(holder.imgHead, model.avatarurl, 200, 200, R.drawable.parent_default_avatar);
    }

    public static class ViewHolder {
        CheckedTextView checkBoxTitle;
        TextView child_name;
        CircleImageView imgHead;
    }


}
