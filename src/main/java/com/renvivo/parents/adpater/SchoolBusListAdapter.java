/*
 * Lists school buses or their persons in charge in a ListView, reusing a ViewHolder kept in each
 * row's tag. Each bind fills the name, card number, avatar and opening hours from a SchoolBusModel
 * and decides whether the count button is shown. The row index is stored on the count button at
 * bind time. Its click handler, created once per holder, uses that index to look up the current
 * model and open SchoolBusCountActivity with it.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.SchoolBusCountActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.SchoolBusModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class SchoolBusListAdapter extends SetBaseAdapter<SchoolBusModel> {

    private Context mContext;

    public SchoolBusListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schoolbus_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(position, getItem(position));
        return convertView;
    }

    public class ViewHolder {

        public final View root;
        public final CircleImageView schoolbusavatar;
        public final TextView schoolbusname;
        public final TextView schoolbusnumber;
        public final TextView schoolbustime;
        public final TextView schoolbuscount;

        public ViewHolder(View root) {
            schoolbusavatar = root.findViewById(R.id.school_bus_avatar);
            schoolbusname = root.findViewById(R.id.school_bus_name);
            schoolbusnumber = root.findViewById(R.id.school_bus_number);
            schoolbustime = root.findViewById(R.id.school_bus_time);
            schoolbuscount = root.findViewById(R.id.school_bus_count);

            // The listener is attached once when the holder is made, so it cannot capture a
            // position. It instead reads the tag set by initData: a tag of 4 becomes "4" and then
            // 4, and getItem(4) supplies the model.
            schoolbuscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag() + "");
                    SchoolBusModel model = getItem(position);
                    SchoolBusCountActivity.launch(mContext, model);

                }
            });
            this.root = root;
        }

        public void initData(int index, SchoolBusModel model) {
            // Runs on every bind, because a recycled row keeps its previous tag until it is
            // overwritten here.
            schoolbuscount.setTag(index);
            // A model with a non-empty id is shown as a person in charge and never shows the count
            // button. INVISIBLE keeps the button's space in the layout.
            if (!TextUtils.isEmpty(model.getId())) {
                schoolbusname.setText(RenvivoAppction.getApplication().getString(R.string.person_in_charge) + model.getUsername());
                schoolbuscount.setVisibility(View.INVISIBLE);
            } else {
                schoolbusname.setText(RenvivoAppction.getApplication().getString(R.string.school_bus_line, model.getLinename())
                        + "（" + model.getUsername() + "）");
                // A model without an id shows the line name with the username in full-width
                // brackets. The count button is visible only when DataInitConfig reports that the
                // login is not a parent login.
                schoolbuscount.setVisibility(DataInitConfig.getInstance().isParentLogin() ? View.INVISIBLE : View.VISIBLE);
            }
            schoolbusnumber.setText(RenvivoAppction.getApplication().getString(R.string.bus_card_num) + model.getNumber());
            LoadBitmap.setBitmapEx(schoolbusavatar, model.getAvatarurl(), 50, 50, R.drawable.teacher_default_avatar);
            String time = "";
            // Each time slot adds getB(), a hyphen, getE() and a full-width comma. Slots
            // 07:00/08:00 and 16:00/17:00 give "07:00-08:00，16:00-17:00，" before trimming.
            for (int i = 0; i < model.getTime().size(); i++) {
                time += model.getTime().get(i).getB() + "-"
                        + model.getTime().get(i).getE() + "，";
            }
            // Drops the trailing comma. With no slots the string stays empty and the label shows
            // only the opening_hours_time prefix.
            if (time.length() > 0) {
                time = time.substring(0, time.length() - 1);
            }
            schoolbustime.setText(RenvivoAppction.getApplication().getString(R.string.opening_hours_time) + time);

        }

    }
}
