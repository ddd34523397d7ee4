/*
 * Binds each SchoolBusGoogleMapModel to a schoolbus_info row, with a ViewHolder kept in the row's
 * tag. Rows with a non-empty id show the person in charge and hide the count button. Other rows
 * show the line name with the username, and show the button unless a parent is logged in. Tapping
 * the button opens SchoolBusGoogleMapCountActivity for that row's model, found through the
 * position stored in the button's tag.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.SchoolBusGoogleMapModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class SchoolBusGoogleMapListAdapter extends SetBaseAdapter<SchoolBusGoogleMapModel>{
    /**
     * Context used to start the count activity when the count button is tapped.
     */
    private Context mContext;
    public SchoolBusGoogleMapListAdapter(Context context){
        mContext = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Recycled rows reuse the holder stored in their tag, so the view lookups run once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schoolbus_info, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.initData(position,getItem(position));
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
            schoolbusavatar = (CircleImageView) root.findViewById(R.id.school_bus_avatar);
            schoolbusname = (TextView) root.findViewById(R.id.school_bus_name);
            schoolbusnumber = (TextView) root.findViewById(R.id.school_bus_number);
            schoolbustime = (TextView) root.findViewById(R.id.school_bus_time);
            schoolbuscount = (TextView) root.findViewById(R.id.school_bus_count);
            // The listener is set once per holder, but the holder is rebound to other positions as
            // rows are recycled. The position is therefore read from the tag at click time rather
            // than captured here.
            schoolbuscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt("" + v.getTag());
                    SchoolBusGoogleMapModel data = getItem(position);
                    SchoolBusGoogleMapCountActivity.launch(mContext,data);
                }
            });
            this.root = root;
        }

        public void initData(int position,SchoolBusGoogleMapModel data){

            // Keeps the button's tag in step with the row's current position for the click
            // listener.
            schoolbuscount.setTag(position);
            if (!TextUtils.isEmpty(data.getId())) {
                schoolbusname.setText(RenvivoAppction.getApplication().getString(R.string.person_in_charge) + data.getUsername());
                // INVISIBLE rather than GONE, so the row keeps its layout whether or not the
                // button shows.
                schoolbuscount.setVisibility(View.INVISIBLE);
            } else {
                schoolbusname.setText(RenvivoAppction.getApplication().getString(R.string.school_bus_line, data.getLinename()) + "（" + data.getUsername() + "）");
                schoolbuscount.setVisibility(DataInitConfig.getInstance().isParentLogin() ? View.INVISIBLE : View.VISIBLE);
            }
            schoolbusnumber.setText(RenvivoAppction.getApplication().getString(R.string.bus_card_num) + data.getNumber());
            LoadBitmap.setBitmapEx(schoolbusavatar, data.getAvatarurl(), 50, 50, R.drawable.teacher_default_avatar);
            // Each time entry becomes its getB value, "-", its getE value and a full-width comma.
            // For example, two entries give "b1-e1，b2-e2，" before the trim below.
            String time = "";
            for (int i = 0; i < data.getTime().size(); i++) {
                time += data.getTime().get(i).getB() + "-" + data.getTime().get(i).getE() + "，";
            }
            if (time.length() > 0) {
                // Drops the trailing comma. An empty time list leaves an empty string, so only the
                // label is shown.
                time = time.substring(0, time.length() - 1);
            }
            schoolbustime.setText(RenvivoAppction.getApplication().getString(R.string.opening_hours_time) + time);
        }
    }
}
