/*
 * Shows requests to join a class in a ListView. Each row has the class name, request time,
 * requester name and phone, and a status section chosen by the request's verified value. Rows with
 * value 2 show agree and refuse buttons, and a press is passed to OnButtonClickListener with the
 * row's position. Each inflated view keeps one ViewHolder as its tag, and bindData stores the
 * current position in it first, so a recycled row reports the row it now shows.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.CheckJoinClassModel;

public class CheckJoinClassAdapter extends SetBaseAdapter<CheckJoinClassModel> {

    Context context;

    public CheckJoinClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_check_join_class, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindData(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindData(int position, ViewHolder holder) {
        holder.setPosition(position);
        CheckJoinClassModel model = getItem(position);
        // The class string resource is a format whose single argument is the class name.
        holder.classname.setText(String.format(context.getResources().getString(R.string.check_join_class_class), model.getClassName()));
        holder.time.setText(model.getTime());
        holder.name.setText(model.getName());
        holder.phone.setText(model.getMobile());
        // Each case sets the visibility of all three sections so a recycled row drops the previous
        // row's layout; a value other than 1 to 4 matches no case and leaves the icon and sections
        // as the view had them.
        switch (model.getVerified()) {
            // Value 1 shows the operator record: operator name followed by the agree string, plus
            // the operator time.
            case 1:
                holder.statusico.setImageResource(R.drawable.join_class_status_agree);
                holder.statusinvalid.setVisibility(View.GONE);
                holder.buttonlayout.setVisibility(View.GONE);
                holder.recordlayout.setVisibility(View.VISIBLE);
                holder.recordtext.setTextColor(Color.parseColor("#3ed9b7"));
                holder.recordtext.setText(model.getOperatorName() + RenvivoAppction.getApplication().getString(R.string.check_join_class_agree));
                holder.recordtime.setText(model.getOperatorTime());
                break;
            // Value 2 shows only the buttons; the record texts keep older content but stay hidden.
            case 2:
                holder.statusico.setImageResource(R.drawable.join_class_status_check);
                holder.statusinvalid.setVisibility(View.GONE);
                holder.buttonlayout.setVisibility(View.VISIBLE);
                holder.recordlayout.setVisibility(View.GONE);
                break;
            // Value 3 is like value 1 but uses the other record colour and the reject string.
            case 3:
                holder.statusico.setImageResource(R.drawable.join_class_status_refuse);
                holder.statusinvalid.setVisibility(View.GONE);
                holder.buttonlayout.setVisibility(View.GONE);
                holder.recordlayout.setVisibility(View.VISIBLE);
                holder.recordtext.setTextColor(Color.parseColor("#fdaf00"));
                holder.recordtext.setText(model.getOperatorName() + RenvivoAppction.getApplication().getString(R.string.check_join_class_reject));
                holder.recordtime.setText(model.getOperatorTime());
                break;
            // Value 4 uses the same icon as value 3 and shows the invalid label, with neither
            // buttons nor record.
            case 4:
                holder.statusico.setImageResource(R.drawable.join_class_status_refuse);
                holder.statusinvalid.setVisibility(View.VISIBLE);
                holder.buttonlayout.setVisibility(View.GONE);
                holder.recordlayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Read when a button is pressed, so it can be set after rows are built; while it is null,
     * presses do nothing.
     */
    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Inner rather than static, so its clicks reach the adapter's current listener.
     */
    public class ViewHolder implements View.OnClickListener {
        public final ImageView statusico;
        public final TextView classname;
        public final TextView time;
        public final TextView statusinvalid;
        public final TextView name;
        public final TextView phone;
        public final Button agreebtn;
        public final Button refusebtn;
        public final LinearLayout buttonlayout;
        public final TextView recordtext;
        public final TextView recordtime;
        public final LinearLayout recordlayout;
        public final View root;
        /**
         * Stays -1 until bindData first sets it; onClick ignores clicks while it is negative.
         */
        private int position = -1;

        public ViewHolder(View root) {
            statusico = (ImageView) root.findViewById(R.id.status_ico);
            classname = (TextView) root.findViewById(R.id.class_name);
            time = (TextView) root.findViewById(R.id.time);
            statusinvalid = (TextView) root.findViewById(R.id.status_invalid);
            name = (TextView) root.findViewById(R.id.name);
            phone = (TextView) root.findViewById(R.id.phone);
            agreebtn = (Button) root.findViewById(R.id.agree_btn);
            refusebtn = (Button) root.findViewById(R.id.refuse_btn);
            buttonlayout = (LinearLayout) root.findViewById(R.id.button_layout);
            recordtext = (TextView) root.findViewById(R.id.record_text);
            recordtime = (TextView) root.findViewById(R.id.record_time);
            recordlayout = (LinearLayout) root.findViewById(R.id.record_layout);
            this.root = root;

            agreebtn.setOnClickListener(this);
            refusebtn.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position < 0) {
                return;
            }
            // Both buttons share this handler; the pressed view decides which listener method
            // runs, and position is the list index of the bound model.
            if (v == agreebtn) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onAgreeClick(position);
                }
            }
            if (v == refusebtn) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onRefuseClick(position);
                }
            }
        }
    }

    public interface OnButtonClickListener {

        void onAgreeClick(int position);

        void onRefuseClick(int position);

    }
}
