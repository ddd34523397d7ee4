/*
 * Rebinds a behaviour row on every call and turns the level string into whole stars. Icon, name
 * and rating bar are looked up again each time because no holder is kept.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.HomeContactBehaveModel;
import com.renvivo.parents.view.materialratingbar.MaterialRatingBar;

/**
 * The behaviours rated in a home-contact record: icon, name and the stars given (level).
 */
public class ContactManualDetailsAdapter extends SetBaseAdapter<HomeContactBehaveModel> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_manual_behave, parent, false);
        }
        HomeContactBehaveModel item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.behave_icon);
        TextView name = convertView.findViewById(R.id.behave_name);
        MaterialRatingBar level = convertView.findViewById(R.id.behave_level);
        name.setText(item.getName());
        Glide.with(parent.getContext()).load(item.getImgUrl()).into(icon);
        // Indicator mode makes the bar display-only, so the user can't change the given rating.
        level.setIsIndicator(true);
        // Level arrives as a string: "3" gives three stars, while a null or non-numeric value
        // throws NumberFormatException and is drawn as zero stars.
        try {
            level.setRating(Integer.parseInt(item.getLevel()));
        } catch (NumberFormatException e) {
            level.setRating(0);
        }
        return convertView;
    }
}
